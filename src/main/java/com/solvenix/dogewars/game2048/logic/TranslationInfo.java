/*
 * One tile's move during a swipe: start cell, end cell and the tile's stored value before merging.
 */
package com.solvenix.dogewars.game2048.logic;

public class TranslationInfo {
    public int newCol;
    public int newRow;
    public int oldRow;
    public int oldCol;
    public int number;

    @Override
    public String toString() {
        return "[" + oldRow + "," + oldCol + "] -> [" + newRow + "," + newCol + "]";
    }
}
