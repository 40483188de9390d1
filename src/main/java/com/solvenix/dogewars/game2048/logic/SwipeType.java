/*
 * The four directions in which a Board swipe can push tiles.
 */
package com.solvenix.dogewars.game2048.logic;

public enum SwipeType {
    SWIPE_UP, SWIPE_DOWN, SWIPE_LEFT, SWIPE_RIGHT
}
