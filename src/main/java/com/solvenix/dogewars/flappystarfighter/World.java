/*
 * Holds one world's settings: four resource ids, a floor-bottom colour stored as an int, and a
 * cash multiplier. All are set in the constructor and exposed only through getters, so a World
 * never changes after it is built.
 */
package com.solvenix.dogewars.flappystarfighter;

public class World {
    private int pipeTopResId;
    private int pipeMiddleResId;
    private int backgroundResId;
    private int floorTopResId;
    private int floorBottomRgb;
    private float cashMultiplier;

    public World(int pipeTopResId, int pipeMiddleResId, int backgroundResId, int floorTopResId, int floorBottomRgb, float cashMultiplier) {
        this.pipeTopResId = pipeTopResId;
        this.pipeMiddleResId = pipeMiddleResId;
        this.backgroundResId = backgroundResId;
        this.floorTopResId = floorTopResId;
        this.floorBottomRgb = floorBottomRgb;
        this.cashMultiplier = cashMultiplier;
    }

    public int getPipeTopResId() {
        return pipeTopResId;
    }

    public int getPipeMiddleResId() {
        return pipeMiddleResId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getFloorTopResId() {
        return floorTopResId;
    }

    public int getFloorBottomRgb() {
        return floorBottomRgb;
    }

    public float getCashMultiplier() {
        return cashMultiplier;
    }
}
