/*
 * Keeps the game's persistent counters and flags: best scores for three minigames, a pack
 * countdown, tutorial and rating flags, and a player uid. readState loads each value from the base
 * class's SharedPreferences and creates a uid when the stored one is empty; the other methods
 * forward to the value objects. Yes/no flags are ints that the setters here only ever set to 1,
 * with no method to clear them.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvenix.dogewars.framework.SharedPrefBase;

import java.util.UUID;

public class StateServiceGameStats extends SharedPrefBase {

    private IntPreferenceValue tutorialFinished = new IntPreferenceValue("tutorialFinished", 0);
    private IntPreferenceValue tutorialPack75Opened = new IntPreferenceValue("tutorialPack75Opened", 0);
    private IntPreferenceValue tutorialCardsAdded = new IntPreferenceValue("tutorialCardsAdded", 0);
    /**
     * The default is 50; setPacksToBonus is its only writer here, so any counting down is done by
     * the caller.
     */
    private IntPreferenceValue packsToBonus = new IntPreferenceValue("packsToBonus", 50);
    private IntPreferenceValue memoryBestScore = new IntPreferenceValue("memoryBestScore", 0);
    private IntPreferenceValue hologram2048BestScore = new IntPreferenceValue("hologram2048BestScore", 0);
    private IntPreferenceValue flappyStarfighterBestScore = new IntPreferenceValue("flappyStarfighterBestScore", 0);
    /**
     * The empty-string default is what readState tests to decide whether a uid must be generated.
     */
    private StringPreferenceValue uid = new StringPreferenceValue("uid", "");
    private IntPreferenceValue rated = new IntPreferenceValue("rated", 0);
    private IntPreferenceValue startPacksRecieved = new IntPreferenceValue("startPacksRecieved", 0);

    public StateServiceGameStats(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        SharedPreferences sharedPref = this.getSharedPreferences();

        memoryBestScore.readValue(sharedPref);
        hologram2048BestScore.readValue(sharedPref);
        flappyStarfighterBestScore.readValue(sharedPref);
        packsToBonus.readValue(sharedPref);
        uid.readValue(sharedPref);
        tutorialFinished.readValue(sharedPref);
        tutorialPack75Opened.readValue(sharedPref);
        tutorialCardsAdded.readValue(sharedPref);
        // This check must follow uid.readValue so it sees the stored value; an empty uid becomes
        // "00" plus a random UUID string, 2 + 36 = 38 characters, the UUID part in 8-4-4-4-12 hex
        // groups.
        if (uid.getValue().isEmpty()) {
            uid.setValue("00" + UUID.randomUUID().toString());
        }
        Log.i("smok", "uid: " + uid.getValue());
        rated.readValue(sharedPref);
        startPacksRecieved.readValue(sharedPref);
    }

    public int getMemoryBestScore() {
        return memoryBestScore.getValue();
    }

    public int get2048BestScore() {
        return hologram2048BestScore.getValue();
    }

    public int getFSBestScore() {
        return flappyStarfighterBestScore.getValue();
    }

    public void setMemoryBestScore(int bestScore) {
        memoryBestScore.setValue(bestScore);
    }

    public void set2048BestScore(int bestScore) {
        hologram2048BestScore.setValue(bestScore);
    }

    public void setFSBestScore(int bestScore) {
        flappyStarfighterBestScore.setValue(bestScore);
    }

    public void setPacksToBonus(int i) {
        packsToBonus.setValue(i);
    }

    public int getPacksToBonus() {
        return packsToBonus.getValue();
    }

    public String getUid() {
        return uid.getValue();
    }

    /**
     * Each was/were check is true only when the stored int is exactly 1, so the default 0 or any
     * other number reads as false.
     */
    public boolean wasRated() {
        return rated.getValue() == 1;
    }

    public void setWasRated() {
        rated.setValue(1);
    }

    public boolean wasStartPacksRecieved() {
        return startPacksRecieved.getValue() == 1;
    }

    public void setStartPacksRecieved() {
        startPacksRecieved.setValue(1);
    }

    public void setTutorialPack75Opened() {
        tutorialPack75Opened.setValue(1);
    }

    public boolean wasTutorialPack75Opened() {
        return tutorialPack75Opened.getValue() == 1;
    }

    public void setTutorialCardsAdded() {
        tutorialCardsAdded.setValue(1);
    }

    public boolean wereTutorialCardsAdded() {
        return tutorialCardsAdded.getValue() == 1;
    }

    public void setTutorialFinished() {
        tutorialFinished.setValue(1);
    }

    public boolean wasTutorialFinished() {
        return tutorialFinished.getValue() == 1;
    }

}
