/*
 * Models a collectible ship: the constructor fills the inherited item fields, with catalog
 * "ships", alongside the ship's own code, description id, rarity, cash multiplier, collection and
 * bounds. The price comes from rarity alone, and the shown name depends on the guessed flag.
 */
package com.solvenix.dogewars.items;

import com.solvenix.dogewars.fs.ShipCollection;

public class Ship extends Item {
    String code;
    private int descId;
    ShipCollection collection;
    float cashMultiplier;
    Rarity rarity;
    private int[] bounds;
    public String cleanName;
    public boolean guessed;

    /**
     * bounds takes any number of ints, and passing none gives an empty array; guessed starts
     * false.
     */
    public Ship(String code, String name, int id, String imgUrl,
                int descId, Rarity rarity, float cashMultiplier, ShipCollection collection, int... bounds) {
        this.code = code;
        this.descId = descId;
        this.rarity = rarity;
        this.cashMultiplier = cashMultiplier;
        this.fileName = imgUrl;
        this.id = id;
        this.name = name;
        this.collection = collection;
        this.bounds = bounds;
        this.guessed = false;
        catalog = "ships";
    }

    public Rarity getRarity() {
        return rarity;
    }

    public ShipCollection getCollection() {return collection;}

    /**
     * Each rarity has a fixed price, e.g. RARE costs 500 and MYTHIC 10000; a null rarity makes the
     * switch throw NullPointerException.
     */
    public int getPrice() {
        int price;
        switch (rarity) {
            case COMMON:
                price = 50;
                break;
            case RARE:
                price = 500;
                break;
            case MYTHIC:
                price = 10000;
                break;
            case UNCOMMON:
                price = 200;
                break;
            case EPIC:
                price = 1000;
                break;
            case LEGENDARY:
                price = 5000;
                break;

            default:
                price = 100;
        }
        return price;
    }

    public float getCashMultiplier() {
        return cashMultiplier;
    }

    public String getCode() {
        return code;
    }

    public int getDescId() {
        return descId;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The real name is returned when original is true or the ship is guessed; otherwise its first
     * two characters become "Doge", so "XYShip" shows as "DogeShip". The substring runs first, so
     * a name under two characters throws either way.
     */
    public String getName(boolean original) {
        String guessedName = "Doge" + name.substring(2);
        if (original) {
            return name;
        } else {
            if (guessed) {
                return name;
            } else {
                return guessedName;
            }
        }
    }
    public int[] getBounds() {
        return bounds;
    }
}
