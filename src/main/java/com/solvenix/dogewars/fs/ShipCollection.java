/*
 * A fixed set of four ship groups, each carrying the display name that getCollectionName returns.
 */
package com.solvenix.dogewars.fs;

public enum ShipCollection {
    REPUBLIC("Republic Collection"),
    SEPARATIST("Separatist Collection"),
    EMPIRE("Empire Collection"),
    REBEL("Rebel Collection");

    private String name;

    ShipCollection(String s) {
        name = s;
    }

    public String getCollectionName() {
        return name;
    }
}
