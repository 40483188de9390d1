/*
 * Holds one collectible card's data as public fields on top of Item, gives its display name in
 * either true or altered form, and maps an overall rating to a price. Other classes read the
 * fields directly: CardStatsMaker turns overall and battleStyle into stats, CardType supplies
 * artwork and name colour, and CardUtils passes characterId to the inventory to pick which name
 * form a mini card shows.
 */
package com.solvenix.dogewars.items;

import java.util.List;

public class Card extends Item {

    /**
     * Passed by CardUtils to InventoryCardService.hasTrueName, whose answer becomes the trueName
     * flag for the card view.
     */
    public int characterId;
    public String cleanName;

    public String quote;
    public int overall;
    public String badge;
    public Rarity rarity;
    public String army;
    /**
     * Picks the full and mini background artwork and the name text colour through CardType.
     */
    public CardType cardType;
    /**
     * Together with overall, scales damage and hit points in CardStatsMaker.
     */
    public BattleStyle battleStyle;
    public ForceSide forceSide;
    public List<Character> episodes;

    public List<String> attacks;

    public List<Character> position;

    public String planet;

    public boolean repeatableInTeam;

    public String missionTreeCode;

    /**
     * With trueName false, the first two characters of name are swapped for "Doge", so "Abcdef"
     * becomes "Dogecdef"; name must have at least two characters or substring throws
     * StringIndexOutOfBoundsException.
     */
    public String getName(boolean trueName) {
        if (trueName) {
            return this.name;
        } else {
            return "Doge" + this.name.substring(2);
        }
    }

    /**
     * Returns the stored name as is, without the "Doge" replacement that getName(false) applies.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Looks up a fixed price for ratings 40 to 100; any other rating, negatives included, matches
     * no case and returns 0. Prices climb by about one per point up to 30 at 64, then jump: 65
     * costs 40, 70 costs 245, 75 costs 600, 85 costs 10000 and 100 costs 3000000, which still fits
     * in an int.
     */
    public static int getPrice(int overall) {
        int price = 0;
        // Some neighbouring ratings share a price through fall-through cases, e.g. 42 and 43 both
        // give 12, and 46 and 47 both give 15.
        switch (overall) {
            case 40:
                price = 10;
                break;
            case 41:
                price = 11;
                break;
            case 42:
            case 43:
                price = 12;
                break;
            case 44:
                price = 13;
                break;
            case 45:
                price = 14;
                break;
            case 46:
            case 47:
                price = 15;
                break;
            case 48:
                price = 16;
                break;
            case 49:
                price = 17;
                break;
            case 50:
            case 51:
                price = 18;
                break;
            case 52:
                price = 19;
                break;
            case 53:
                price = 20;
                break;
            case 54:
            case 55:
                price = 21;
                break;
            case 56:
                price = 22;
                break;
            case 57:
                price = 23;
                break;
            case 58:
                price = 24;
                break;
            case 59:
                price = 25;
                break;
            case 60:
                price = 26;
                break;
            case 61:
                price = 27;
                break;
            case 62:
                price = 28;
                break;
            case 63:
                price = 29;
                break;
            case 64:
                price = 30;
                break;
            case 65:
                price = 40;
                break;
            case 66:
                price = 70;
                break;
            case 67:
                price = 120;
                break;
            case 68:
                price = 140;
                break;
            case 69:
                price = 180;
                break;
            case 70:
                price = 245;
                break;
            case 71:
                price = 249;
                break;
            case 72:
                price = 252;
                break;
            case 73:
                price = 256;
                break;
            case 74:
                price = 259;
                break;
            case 75:
                price = 600;
                break;
            case 76:
                price = 620;
                break;
            case 77:
                price = 650;
                break;
            case 78:
                price = 700;
                break;
            case 79:
                price = 800;
                break;
            case 80:
                price = 1200;
                break;
            case 81:
                price = 1600;
                break;
            case 82:
                price = 2500;
                break;
            case 83:
                price = 4000;
                break;
            case 84:
                price = 5000;
                break;
            case 85:
                price = 10000;
                break;
            case 86:
                price = 25000;
                break;
            case 87:
                price = 45000;
                break;
            case 88:
                price = 60000;
                break;
            case 89:
                price = 80000;
                break;
            case 90:
                price = 140000;
                break;
            case 91:
                price = 200000;
                break;
            case 92:
                price = 250000;
                break;
            case 93:
                price = 400000;
                break;
            case 94:
                price = 500000;
                break;
            case 95:
                price = 600000;
                break;
            case 96:
                price = 1000000;
                break;
            case 97:
                price = 1200000;
                break;
            case 98:
                price = 1500000;
                break;
            case 99:
                price = 2000000;
                break;
            case 100:
                price = 3000000;
                break;
        }
        return price;
    }
}
