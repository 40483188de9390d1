/*
 * Snapshot of one achievement's progress; count is clamped to total, so 70 against a goal of 50
 * stores 50.
 */
package com.solvenix.dogewars.achievements;

public class AchievementProgress {
    public Achievement achievement;
    public long count;
    public long total;

    public AchievementProgress(Achievement achievement, long count, long total) {
        this.achievement = achievement;
        this.count = Math.min(count, total);
        this.total = total;
    }
}
