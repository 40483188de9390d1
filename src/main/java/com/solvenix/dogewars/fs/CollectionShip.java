/*
 * Pairs a ship with a count shown on its grid cell.
 */
package com.solvenix.dogewars.fs;

import com.solvenix.dogewars.items.Ship;

public class CollectionShip {
    public Ship ship;
    public int count;
}
