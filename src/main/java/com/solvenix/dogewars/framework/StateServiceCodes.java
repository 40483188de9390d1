/*
 * Tracks which game codes were redeemed by storing one marker key per code in shared preferences
 * and keeping an in-memory set for lookups. readState must run before useCode, removeCode or
 * wasCodeUsed, because it creates that set; it also ensures a random install ID exists.
 */
package com.solvenix.dogewars.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.app.CodesUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class StateServiceCodes extends SharedPrefBase{

    private Set<String> usedCodes;

    private static final String PREF_USED_CODES = "used_";
    private static final String PREF_USER_ID = "userId";
    private String userId;

    public StateServiceCodes(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        SharedPreferences prefs = getSharedPreferences();

        usedCodes = new HashSet<>();
        // Only codes currently listed by CodesUtils are reloaded; stored markers for other codes
        // stay on disk but are not reported as used.
        for(String codeStr : CodesUtils.getGameCodes().keySet()){
            if (prefs.contains(PREF_USED_CODES + codeStr)) {
                usedCodes.add(codeStr);
            }
        }

        userId = prefs.getString(PREF_USER_ID, null);

        if(userId == null) {
            userId = UUID.randomUUID().toString();
            saveStringParameter(PREF_USER_ID, userId);
        }
    }

    public void useCode(String code){
        usedCodes.add(code);
        saveIntParameter(PREF_USED_CODES + code, 1);
    }

    public void removeCode(String code){
        usedCodes.remove(code);
        getSharedPreferences().edit().remove(PREF_USED_CODES + code).commit();
    }

    public boolean wasCodeUsed(String code){
        return usedCodes.contains(code);
    }

    public String getInstallNumber() {
        // For a generated UUID string, this returns its first five hex digits.
        return userId.substring(0,5);
    }
}
