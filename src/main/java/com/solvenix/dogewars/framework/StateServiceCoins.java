/*
 * Keeps a coin balance in memory and in shared preferences, stored beside a check value hashed
 * from the balance and a random per-install user ID. On read, a check value that does not match
 * resets the balance to 5000; each persist writes both values in one commit.
 */
package com.solvenix.dogewars.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class StateServiceCoins extends SharedPrefBase {


    private static final String PREF_COINS_HASH = "deviceID";
    private static final String PREF_COINS = "coins_long";
    private static final String PREF_USER_ID = "userId";

    private String userId;
    private long coins;

    public StateServiceCoins(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        SharedPreferences prefs = getSharedPreferences();

        coins = prefs.getLong(PREF_COINS, 0);
        userId = prefs.getString(PREF_USER_ID, null);
        int coinsHash = prefs.getInt(PREF_COINS_HASH, 0);

        if(userId == null) {
            userId = UUID.randomUUID().toString();
            saveStringParameter(PREF_USER_ID, userId);
        }

        // On a first run the stored check is 0, while the hash of "0" plus the new UUID is almost
        // never 0, so the balance starts at 5000.
        int myCoinsHash = getCoinsHash();
        if(myCoinsHash != coinsHash){
            coins = 5000;
        }
    }

    /**
     * This changes only memory and takes no lock; the value survives a restart only after
     * persistCoins.
     */
    public void addCoinsNoPersist(int value) {
        this.coins += value;
    }

    public long getCoins() {
        return coins;
    }

    public void addCoins(long value) {
        synchronized (this) {
            this.coins += value;
            persistCoinsInner();
        }
    }

    public void persistCoins(){
        synchronized (this) {
            persistCoinsInner();
        }
    }

    private void persistCoinsInner() {
        SharedPreferences prefs = getSharedPreferences();
        if (coins < 0) {
            coins = 0;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(PREF_COINS, coins);
        edit.putInt(PREF_COINS_HASH, getCoinsHash());
        edit.commit();
    }

    private int getCoinsHash(){
        return (coins + userId).hashCode();
    }

    public String getUserId() {
        return userId;
    }
}
