package com.solvenix.dogewars.ranks;

/**
 * A rank task as shown in one of the three task slots: what to do, how far along it is
 * (progress of all) and what finishing it pays.
 */
public class GameTaskItem {
    public String description;
    public int progress;
    public int all;
    public int xpReward;
    public int cashReward;

    public boolean isFinished() {
        return progress >= all;
    }
}
