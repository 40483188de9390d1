/*
 * Lists the achievement kinds whose constant names also serve as stored codes, and maps text back
 * to a kind.
 */
package com.solvenix.dogewars.achievements;

public enum AchievementType {

    PACK_OPEN,
    CREDITS,
    FS_FLIGHT,
    OVERALL_90,
    FS_ALLSHIPS,
    TILE_2048,
    MEMORY_10,
    PLANET_KAM,
    FULL_COLLECTION,
    RENAME_ALL,
    DAILY_REWARDS_7,
    CARDS_GATHERED,
    CODES_CLAIMED,
    DARKSIDE_CARDS,
    LIGHTSIDE_CARDS,
    MY_PACKS,
    GOLDEN_CARDS,
    FAST_BATTLES,
    SQUAD_GOLD,
    DAILY_REWARDS_CLAIMED,
    FS_PACK_OPEN,
    TUTORIAL_FINISHED;

    /**
     * Returns null instead of throwing when text is null or names no constant, because valueOf's
     * exception is swallowed. Matching is case-sensitive, so "pack_open" gives null.
     */
    public static AchievementType getValue(String text) {
        try {
            return AchievementType.valueOf(text);
        } catch (Exception e) {}
        return null;
    }

}
