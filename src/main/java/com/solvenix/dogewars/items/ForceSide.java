/*
 * Sides a card can belong to, each carrying a one-letter code, a colour resource id and a string
 * resource id for its display name.
 */
package com.solvenix.dogewars.items;

import com.solvenix.dogewars.R;

public enum ForceSide {
    LIGHT("l", R.color.blue, R.string.light), DARK("d", R.color.red, R.string.dark), NEUTRAL("n", R.color.grey, R.string.neutral);

    String letter;
    int color;
    /**
     * A string resource id, not the text itself; resolve it through Resources before display.
     */
    int fullName;

    private ForceSide(String letter, int color, int fullName) {
        this.letter = letter;
        this.color = color;
        this.fullName = fullName;
    }

    public String getLetter() {
        return this.letter;
    }

    public int getColorResId() {
        return color;
    }

    public int getFullName() {
        return fullName;
    }
}
