/*
 * Holds one inclusive overall range together with the drawable for its tile badge; the
 * two-argument constructor makes a one-value range by setting both bounds to the same overall.
 */
package com.solvenix.dogewars.game2048;

public class Reward2048 {
    int overallOne;
    int overallTwo;
    int hologramDrawableId;

    /**
     * The drawable id comes first, before the two bounds.
     */
    public Reward2048(int hologramDrawableId ,int overallOne, int overallTwo) {
        this.overallOne = overallOne;
        this.overallTwo = overallTwo;
        this.hologramDrawableId = hologramDrawableId;
    }

    public Reward2048(int hologramDrawableId ,int overallOne) {
        this.overallOne = overallOne;
        this.overallTwo = overallOne;
        this.hologramDrawableId = hologramDrawableId;
    }

    public int getHologramDrawableId() {
        return hologramDrawableId;
    }

    public int getOverallOne() {
        return overallOne;
    }

    public int getOverallTwo() {
        return overallTwo;
    }
}
