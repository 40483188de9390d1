package com.solvenix.dogewars.flappystarfighter;

/**
 * The ship flown in the game: its image file (under assets/ships/) and its outline, given as
 * x,y pairs in the image's 25 x 25 base grid (scaled by GameWorld.RATIO in the game).
 */
public class FlappyShip {

    final String fileName;
    final int[] bounds;

    public FlappyShip(String fileName, int[] bounds) {
        this.fileName = fileName;
        this.bounds = bounds;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The largest x of the outline: how far the nose reaches from the image's left edge. Diving
     * nose down, it is how far the ship reaches below its top.
     */
    public int getMaxFront() {
        int max = 0;
        for (int i = 0; i < bounds.length; i += 2) {
            if (bounds[i] > max) {
                max = bounds[i];
            }
        }
        return max;
    }
}
