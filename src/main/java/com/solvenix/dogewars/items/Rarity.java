/*
 * Ranks items into six rarity tiers and ties each tier to its display resources: a name string, a
 * full-size glow, a mini glow and a card background gradient. Each tier also has a numeric value,
 * running from 5 for MYTHIC down to 0 for COMMON.
 */
package com.solvenix.dogewars.items;

import com.solvenix.dogewars.R;

public enum Rarity {
    MYTHIC(R.string.mythic, R.drawable.glow1, R.drawable.mini_1_glow, 5, R.drawable.cardtype_1_gradient),
    LEGENDARY(R.string.legendary, R.drawable.glow2, R.drawable.mini_2_glow, 4, R.drawable.cardtype_2_gradient),
    EPIC(R.string.epic, R.drawable.glow3, R.drawable.mini_3_glow, 3, R.drawable.cardtype_3_gradient),
    RARE(R.string.rare, R.drawable.glow4, R.drawable.mini_4_glow, 2, R.drawable.cardtype_4_gradient),
    UNCOMMON(R.string.uncommon,R.drawable.glow5, R.drawable.mini_5_glow, 1, R.drawable.cardtype_5_gradient),
    COMMON(R.string.common,R.drawable.glow6, R.drawable.mini_6_glow, 0, R.drawable.cardtype_6_gradient);

    private int glowResId;
    private int rarityValue;
    private int backgroundResId;
    private int nameId;
    private int miniGlowResId;

    /**
     * Arguments come in a different order from the field declarations: the name string first, then
     * the two glows, the numeric value, and the background last, so new constants must follow that
     * order.
     */
    Rarity(int nameId, int glowResId, int miniGlowResId, int rarityValue, int backgroundResId) {
        this.glowResId = glowResId;
        this.miniGlowResId = miniGlowResId;
        this.rarityValue = rarityValue;
        this.backgroundResId = backgroundResId;
        this.nameId = nameId;
    }

    public int getGlowResId() {
        return glowResId;
    }

    public int getMiniGlowResId() {
        return miniGlowResId;
    }

    public int getRarityValue() {
        return rarityValue;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getNameId() {
        return nameId;
    }
}
