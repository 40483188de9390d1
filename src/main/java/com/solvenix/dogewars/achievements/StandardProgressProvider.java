/*
 * Measures progress from a stored counter for one achievement kind against a fixed target.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;

public class StandardProgressProvider implements ProgressProvider {

    private AchievementType achievementType;
    private int total;

    public StandardProgressProvider(AchievementType achievementType, int total) {
        this.achievementType = achievementType;
        this.total = total;
    }

    @Override
    public long getCount(MainActivity mainActivity) {
        return new AchievementTypeProgressDao(mainActivity)
                .getObjectiveCount(achievementType);
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return total;
    }
}
