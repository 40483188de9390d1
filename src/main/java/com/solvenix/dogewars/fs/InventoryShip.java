/*
 * Inventory entry: a ship, its database row id and favourite flag.
 */
package com.solvenix.dogewars.fs;

import com.solvenix.dogewars.items.Ship;

public class InventoryShip {

    Ship ship;
    public int inventoryId;
    public boolean favourite;

    public int getPrice() {
        return ship.getPrice();
    }
}
