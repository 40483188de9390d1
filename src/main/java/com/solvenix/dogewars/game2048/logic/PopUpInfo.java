/*
 * Board cell of a merged tile after a swipe, or of a newly placed tile.
 */
package com.solvenix.dogewars.game2048.logic;

public class PopUpInfo {
    public int row;
    public int column;

    @Override
    public String toString() {
        return "[" + row + "," + column + "]";
    }
}
