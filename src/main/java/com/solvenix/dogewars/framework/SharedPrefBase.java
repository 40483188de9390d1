/*
 * Base for stores that keep game state in one private SharedPreferences file, whose name
 * FiveDragonsStateManager assigns before use. Subclasses implement readState to load their values.
 * Each inner value class pairs one key with an in-memory copy: readValue fills the copy from the
 * file, getValue returns it, and setValue updates it and writes through at once. Every save opens
 * its own editor and calls commit, so each write is synchronous. The encrypted variants keep their
 * number in an AntiHackLong and store its getEncryptedValue string instead of the plain number.
 */
package com.solvenix.dogewars.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.framework.utils.AntiHackLong;
import com.solvenix.dogewars.framework.utils.RandomString;

import java.util.Set;

public abstract class SharedPrefBase {

    private Context context;
    private String prefName;

    public SharedPrefBase(Context context) {
        this.context = context;
    }

    public abstract void readState();

    /**
     * Removes every key in this store's file; the value objects keep their in-memory copies until
     * they are read again.
     */
    public void resetState() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences.edit().clear().commit();
    }

    public void setPrefName(String prefName) {
        this.prefName = prefName;
    }

    /**
     * prefName must be set through setPrefName, as registerSharedPreferences does, before any read
     * or write.
     */
    protected SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * commit blocks until the write is done and returns whether it succeeded; that result is not
     * checked by any of these save methods.
     */
    protected void saveIntParameter(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void saveLongParameter(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected void saveSetParameter(String key, Set<String> value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    protected void removeKey(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    protected void saveStringParameter(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }


    protected void saveBooleanParameter(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Holds a plain long under prefName. Until readValue has run, getValue returns 0, the field
     * default, not defaultValue.
     */
    public class LongPreferenceValue {
        private String prefName;
        private long value;
        private long defaultValue;

        public LongPreferenceValue(String prefName, long defaultValue) {
            this.prefName = prefName;
            this.defaultValue = defaultValue;
        }

        public void readValue(SharedPreferences sharedPreferences) {
            this.value = sharedPreferences.getLong(prefName, defaultValue);
        }

        public void setValue(long value) {
            this.value = value;
            saveLongParameter(prefName, value);
        }

        public long getValue() {
            return value;
        }
    }

    /**
     * Same pattern for strings; before readValue, getValue returns null.
     */
    public class StringPreferenceValue {
        private String prefName;
        private String value;
        private String defaultValue;

        public StringPreferenceValue(String prefName, String defaultValue) {
            this.prefName = prefName;
            this.defaultValue = defaultValue;
        }

        public void readValue(SharedPreferences sharedPreferences) {
            this.value = sharedPreferences.getString(prefName, defaultValue);
        }

        public void setValue(String value) {
            this.value = value;
            saveStringParameter(prefName, value);
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Reads the stored string and, when there is none, generates one with RandomString and saves
     * it, so later reads return the same value. Generation depends on the value object's default
     * being null; a non-null default is returned as is and nothing is generated.
     */
    public void readSecretValue(StringPreferenceValue useClientIdPrefValue, SharedPreferences sharedPreferences) {
        useClientIdPrefValue.readValue(sharedPreferences);
        if (useClientIdPrefValue.getValue() == null) {
            useClientIdPrefValue.setValue(new RandomString().nextString());
        }
    }

    /**
     * Same pattern for ints; before readValue, getValue returns 0.
     */
    public class IntPreferenceValue {
        private String prefName;
        private int value;
        private int defaultValue;

        public IntPreferenceValue(String prefName, int defaultValue) {
            this.prefName = prefName;
            this.defaultValue = defaultValue;
        }

        public void readValue(SharedPreferences sharedPreferences) {
            this.value = sharedPreferences.getInt(prefName, defaultValue);
        }

        public void setValue(int value) {
            this.value = value;
            saveIntParameter(prefName, value);
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Holds a long in an AntiHackLong built with the given key and stores that holder's
     * getEncryptedValue string under prefName. Unlike the plain classes, getValue and setValue
     * throw until readValue has created the holder.
     */
    public class EncryptedLongPreferenceValue {
        private String prefName;
        private long defaultValue;

        private AntiHackLong value;

        public EncryptedLongPreferenceValue(String prefName, long defaultValue) {
            this.prefName = prefName;
            this.defaultValue = defaultValue;
        }

        public void readValue(SharedPreferences sharedPreferences, String key) {
            // A missing entry falls back to defaultValue; otherwise the stored string goes to
            // setEncryptedValue.
            String encryptedValue = sharedPreferences.getString(prefName, null);
            this.value = new AntiHackLong(key);
            if (encryptedValue == null) {
                this.value.setValue(defaultValue);
            } else {
                this.value.setEncryptedValue(encryptedValue);
            }
        }

        public void setValue(long value) {
            if (this.value == null) {
                throw new RuntimeException("Getting pref " + prefName + " without reading value first");
            }
            // The holder is updated before the string is written, so getValue returns the new
            // value even if the commit fails.
            this.value.setValue(value);
            saveStringParameter(prefName, this.value.getEncryptedValue());
        }

        public long getValue() {
            if (this.value == null) {
                throw new RuntimeException("Getting pref " + prefName + " without reading value first");
            }
            return this.value.getTrueValue();
        }
    }

    /**
     * Int counterpart of the class above, with the same AntiHackLong holder and the same rule that
     * readValue must run first.
     */
    public class EncryptedIntPreferenceValue {
        private String prefName;
        private int defaultValue;

        private AntiHackLong value;

        public EncryptedIntPreferenceValue(String prefName, int defaultValue) {
            this.prefName = prefName;
            this.defaultValue = defaultValue;
        }

        public void readValue(SharedPreferences sharedPreferences, String key) {
            String encryptedValue = sharedPreferences.getString(prefName, null);
            this.value = new AntiHackLong(key);
            if (encryptedValue == null) {
                this.value.setValue(defaultValue);
            } else {
                this.value.setEncryptedValue(encryptedValue);
            }
        }

        public void setValue(int value) {
            if (this.value == null) {
                throw new RuntimeException("Getting pref " + prefName + " without reading value first");
            }
            this.value.setValue(value);
            saveStringParameter(prefName, this.value.getEncryptedValue());
        }

        public int getValue() {
            if (this.value == null) {
                throw new RuntimeException("Getting pref " + prefName + " without reading value first");
            }
            // Narrowing cast back to int; values written by setValue or taken from defaultValue
            // started as ints and so fit.
            return (int)this.value.getTrueValue();
        }
    }
}
