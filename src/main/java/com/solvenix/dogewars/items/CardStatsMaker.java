/*
 * Derives a card's average damage and hit points from its overall rating, battle style and, for
 * damage, the number of enemies. The rating becomes a squared base value, which damage multiplies
 * and hit points divide by the style factor.
 */
package com.solvenix.dogewars.items;

public class CardStatsMaker {

    /**
     * Example: overall 54, DAMAGE_DEALER, 2 enemies gives 100 * 1.5 / 1.8 / 5 = 16.67, truncated
     * to 16.
     */
    public static int getAverageDamage(int overall, BattleStyle battleStyle, int enemiesCount) {
        float overallM = getOverallMultiplier(overall);
        float styleM = CardStatsMaker.getBattleStyleMultiplier(battleStyle);
        float enemiesM = getEnemiesCountDivider(enemiesCount);
        int result = (int) (overallM * styleM / enemiesM / 5f);
        return result;
    }


    /**
     * Style works inversely here: overall 54 gives 100 for AVERAGE, 66 for DAMAGE_DEALER and 200
     * for TANK.
     */
    public static int getHp(int overall, BattleStyle battleStyle) {
        return (int)(getOverallMultiplier(overall) / CardStatsMaker.getBattleStyleMultiplier(battleStyle));
    }

    /**
     * Only AVERAGE, DAMAGE_DEALER and TANK have a factor; any other style reaches the
     * RuntimeException.
     */
    public static float getBattleStyleMultiplier(BattleStyle battleStyle) {
        switch (battleStyle) {
            case AVERAGE: return 1f;
            case DAMAGE_DEALER: return 1.5f;
            case TANK: return 0.5f;
        }
        throw new RuntimeException("nieznany battlestyle: ["+battleStyle+"]");
    }

    /**
     * Accepts 1 to 5 enemies; other counts throw RuntimeException.
     */
    public static float getEnemiesCountDivider(int enemiesCount) {
        switch (enemiesCount) {
            case 1: return 1f;
            case 2: return 1.8f;
            case 3: return 2.5f;
            case 4: return 3.3f;
            case 5: return 4;
        }
        throw new RuntimeException("nieznany enemiesCount: ["+enemiesCount+"]");
    }

    /**
     * Squares the distance from 44: 54 gives 100, 44 gives 0, and ratings below 44 grow again,
     * e.g. 40 gives 16.
     */
    public static int getOverallMultiplier(int overall) {
        int r = overall - 44;
        return r*r;
    }

}
