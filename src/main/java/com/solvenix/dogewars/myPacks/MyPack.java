/*
 * Plain mutable holder pairing a pack code with a row id and how many of that pack are owned.
 */
package com.solvenix.dogewars.myPacks;

public class MyPack {

    public int id;
    public String packCode;
    public int quantity;

    public MyPack(int id, String packCode, int quantity) {
        this.id = id;
        this.packCode = packCode;
        this.quantity = quantity;
    }
}
