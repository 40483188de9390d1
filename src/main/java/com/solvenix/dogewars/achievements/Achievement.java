/*
 * Describes one achievement: its string code, image, name and description resources, type and
 * reward, with progress handed to a ProgressProvider. The short constructor builds a
 * StandardProgressProvider from the type and a numeric goal, while the long one accepts any
 * provider; getTotal and getCount simply forward to that provider with the activity.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.rewardItems.RewardItem;

public class Achievement {
    public String code;
    public int imageResId;
    public int nameResId;
    public int descResId;
    public ProgressProvider progressProvider;
    public RewardItem rewardItem;
    public AchievementType achievementType;

    /**
     * Note the different argument order: the reward comes last here but before the type in the
     * other constructor, so the two overloads are not interchangeable by position.
     */
    public Achievement(String code, int imageResId, int nameResId, int descResId, AchievementType achievementType, int goal, RewardItem rewardItem) {
        this(code, imageResId, nameResId, descResId, rewardItem, achievementType, new StandardProgressProvider(achievementType, goal));
    }

    public Achievement(String code, int imageResId, int nameResId, int descResId, RewardItem rewardItem, AchievementType achievementType, ProgressProvider progressProvider) {
        this.code = code;
        this.imageResId = imageResId;
        this.nameResId = nameResId;
        this.descResId = descResId;
        this.progressProvider = progressProvider;
        this.rewardItem = rewardItem;
        this.achievementType = achievementType;
    }

    public long getTotal(MainActivity mainActivity) {
        return this.progressProvider.getTotal(mainActivity);
    }

    public long getCount(MainActivity mainActivity) {
        return this.progressProvider.getCount(mainActivity);
    }


}
