/*
 * Abstract base that holds an item's id, name, file name and catalog.
 */
package com.solvenix.dogewars.items;

public abstract class Item {
    public int id;
    public String name;
    public String fileName;
    public String catalog;
}
