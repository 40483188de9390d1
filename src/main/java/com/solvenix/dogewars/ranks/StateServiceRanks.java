/*
 * Holds rank progress as preference values on top of SharedPrefBase. readState loads the secret
 * first, because rank, XP and skip count are read with it as encrypted values, then reads the
 * plain ones. The getters and setters read and replace the in-memory preference values that
 * RankPagerPresenter and RanksPresenter use.
 */
package com.solvenix.dogewars.ranks;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.framework.SharedPrefBase;

public class StateServiceRanks extends SharedPrefBase {

    private StringPreferenceValue secret =
            new StringPreferenceValue("secret", null);

    private EncryptedIntPreferenceValue rankVal =
            new EncryptedIntPreferenceValue("rank", 0);

    private EncryptedLongPreferenceValue xpVal =
            new EncryptedLongPreferenceValue("xp", 0);

    private EncryptedIntPreferenceValue skippedTasks =
            new EncryptedIntPreferenceValue("skipped_tasks", 0);
    private IntPreferenceValue warning = new IntPreferenceValue("dont_change_this_or_game_will_crash", 0);
    private LongPreferenceValue lastXp = new LongPreferenceValue("last_xp", 0);

    public StateServiceRanks(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        SharedPreferences prefs = getSharedPreferences();

        // Must come first: each encrypted read below takes the secret's value.
        readSecretValue(secret, prefs);

        rankVal.readValue(prefs, secret.getValue());
        xpVal.readValue(prefs, secret.getValue());
        skippedTasks.readValue(prefs, secret.getValue());

        warning.readValue(prefs);
        // A stored 0 is replaced with 1 on read.
        if (warning.getValue() == 0) {
            warning.setValue(1);
        }
        lastXp.readValue(prefs);
    }

    public long getXp() {
        return xpVal.getValue();
    }

    public void setXp(long xp) {
        xpVal.setValue(xp);
    }

    public int getRank() {
        return rankVal.getValue();
    }

    public void setRank(int rank) {
        this.rankVal.setValue(rank);
    }

    /**
     * Adds to the stored long, e.g. 60 + 15 gives 75.
     */
    public void addXP(int xp) {
        this.xpVal.setValue(xpVal.getValue() + xp);
    }

    public void clearSkipped() {
        skippedTasks.setValue(0);
    }

    public int getSkipped() {
        return skippedTasks.getValue();
    }

    /**
     * RankPagerPresenter compares this count against its skip limit before each skip.
     */
    public void increaseSkippedTasks() {
        skippedTasks.setValue(skippedTasks.getValue() + 1);
    }

    public long getLastXp() {
        return this.lastXp.getValue();
    }

    public void setLastXp(long lastXp) {
        this.lastXp.setValue(lastXp);
    }
}
