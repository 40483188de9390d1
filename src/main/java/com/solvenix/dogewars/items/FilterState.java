package com.solvenix.dogewars.items;

/**
 * Whether a grid filter has a picked value (CHOSEN) or not (EMPTY).
 */
public enum FilterState {
    EMPTY, CHOSEN;
}
