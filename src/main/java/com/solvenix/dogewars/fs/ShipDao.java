/*
 * A static in-memory catalog of ships keyed by code string. The static initializer builds each
 * Ship once, when the class is first used, and registers it through addShip, which rejects a
 * repeated code. getShip looks a ship up by code, while getShips and getFilteredShips return fresh
 * lists built from the map's values in the HashMap's unspecified order. No method adds or removes
 * ships after class initialization.
 */
package com.solvenix.dogewars.fs;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShipDao {
    /**
     * These strings serve as map keys. getShip(code) finds an entry only if a Ship registered
     * below reports that same code from getCode, and returns null otherwise.
     */
    public static final String Y_WING_RED = "Y_WING_RED";

    public static final String Y_WING_YELLOW = "Y_WING_YELLOW";
    public static final String Y_WING = "Y_WING";
    public static final String Y_WING_501 = "Y_WING_501";
    public static final String YODA_INTERCEPTOR = "YODA_INTERCEPTOR";
    public static final String X_WING = "X_WING";
    public static final String X_WING_HERA = "X_WING_HERA";
    public static final String GUNSHIP = "GUNSHIP";
    public static final String GUNSHIP_PLO = "GUNSHIP_PLO";
    public static final String TIE_FIGHTER = "TIE_FIGHTER";
    public static final String ANAKINS_STARFIGHTER = "ANAKINS_STARFIGHTER";
    public static final String AHSOKA_STARFIGHTER = "AHSOKA_STARFIGHTER";
    public static final String ANAKINS_INTERCEPTOR = "ANAKINS_INTERCEPTOR";
    public static final String ANAKINS_GREEN_INTERCEPTOR = "ANAKINS_GREEN_INTERCEPTOR";
    public static final String AHSOKA_INTERCEPTOR = "AHSOKA_INTERCEPTOR";
    public static final String AAYLAS_INTERCEPTOR = "AAYLAS_INTERCEPTOR";
    public static final String MACE_STARFIGHTER = "MACE_STARFIGHTER";
    public static final String OBI_STARFIGHTER = "OBI_STARFIGHTER";
    public static final String OBI_INTERCEPTOR = "OBI_INTERCEPTOR";
    public static final String SOULLESS = "SOULLESS";
    public static final String GHOST = "GHOST";
    public static final String TIE_FIGHTER_FO = "TIE_FIGHTER_FO";
    public static final String FALCON = "FALCON";
    public static final String RAZOR_CREST = "RAZOR_CREST";
    public static final String TANTIVE = "TANTIVE";
    public static final String SLA_JANGO = "SLA_JANGO";
    public static final String SLA_BOBA = "SLA_BOBA";
    public static final String ADI_GALLIA_STARFIGHTER = "ADI_GALLIA_STARFIGHTER";
    public static final String KIT_STARFIGHTER = "KIT_STARFIGHTER";
    public static final String SAESSE_STARFIGHTER = "SAESSE_STARFIGHTER";
    public static final String INVISIBLE_SHIP = "INVISIBLE_SHIP";

    /**
     * It is filled only by the static initializer through addShip, and being static it is shared
     * by every caller.
     */
    private static Map<String, Ship> ships = new HashMap<>();

    private static void addShip(Ship ship) {
        String code = ship.getCode();
        // A second ship with a code already present throws a RuntimeException with the code
        // appended. Because this runs inside the static initializer, the class then fails to
        // initialize, which surfaces as ExceptionInInitializerError on first use.
        if (ships.containsKey(code)) {
            throw new RuntimeException("powielony klucz:" + code);
        }
        ships.put(code, ship);
    }

    public static Ship getShip(String code) {
        return ships.get(code);
    }

    public static List<Ship> getShips() {
        // A new ArrayList is built each call, so callers can reorder or change the list without
        // touching the catalog map; the Ship objects in it are the map's own instances.
        return new ArrayList<>(ships.values());
    }

    /**
     * Matches enum constants with ==, and a rarity with no ships gives an empty list. With the
     * entries below, COMMON and UNCOMMON each yield four ships, while LEGENDARY, EPIC and RARE
     * yield two each.
     */
    public static List<Ship> getFilteredShips(Rarity rarity) {
        List<Ship> result = new ArrayList<>();
        for (Ship ship : ships.values()) {
            if (ship.getRarity() == rarity) {
                result.add(ship);
            }
        }
        return result;
    }

    static {
        // The same array object is passed to each ship that uses it, and nothing here copies it:
        // bomber goes to four starfighters and bomber2 to both TIE entries. The other entries
        // write their numbers inline.
        int[] bomber = new int[] {1,9, 8,10, 9,11, 25,14, 11,15, 5,15, 3,14, 0,12};
        int[] bomber2 = new int[] {4,7, 11,10, 13,10, 12,3, 19,5, 21,12, 20,16, 15,14, 13,16,
                14,22, 8,18, 6,13};

        // Entries are registered in source order, but the HashMap does not keep that order for
        // getShips.
        addShip(new Ship(ANAKINS_STARFIGHTER, "Anakin's Starfighter", 1, "anakin_starfighter",
                        R.string.anakin_starfighter, Rarity.LEGENDARY, 1.5f, ShipCollection.REPUBLIC,
                    bomber
                ));

        // This is the only MYTHIC entry, so getFilteredShips(Rarity.MYTHIC) returns a one-element
        // list.
        addShip(new Ship(AHSOKA_STARFIGHTER, "Ahsoka's Starfighter", 8,
                "ahsoka_starfighter", R.string.anakin_starfighter, Rarity.MYTHIC, 1.5f, ShipCollection.REPUBLIC,
                bomber
        ));
        addShip(new Ship(MACE_STARFIGHTER, "Mace's Starfighter", 5,
                "mace_windu_starfighter", R.string.anakin_starfighter, Rarity.EPIC, 1.5f, ShipCollection.REPUBLIC,
                bomber
        ));
        addShip(new Ship(OBI_STARFIGHTER, "Obi-Wan's Starfighter", 6,
                "obi_wan_starfighter", R.string.anakin_starfighter, Rarity.LEGENDARY, 1.5f, ShipCollection.REPUBLIC,
                bomber
        ));
        addShip(new Ship(SLA_BOBA, "Slave I (Boba's)", 24,
                "boba_fett_slave_one", R.string.anakin_starfighter, Rarity.COMMON, 1.5f, ShipCollection.REPUBLIC,
                8,0, 10,2, 14,4, 16,7, 16,15, 17,23, 16,25, 14,24, 12,15, 11,15, 8,22, 7,11, 7,7
        ));
        // This is the only entry in the SEPARATIST collection.
        addShip(new Ship(ShipDao.SOULLESS, "Soulless", 23,
                "general_grievous_ starfighter", R.string.anakin_starfighter, Rarity.UNCOMMON, 1.5f, ShipCollection.SEPARATIST,
                2,11, 5,10, 9,10, 21,11, 24,12, 24,13, 22,15, 15,15, 10,14, 10,13, 4,13, 3,15, 1,12
        ));
        // Ghost, Millenium and Tantive IV are the three REBEL entries; the remaining eleven are
        // REPUBLIC.
        addShip(new Ship(ShipDao.GHOST, "Ghost", 16,
                "ghost", R.string.anakin_starfighter, Rarity.UNCOMMON, 1.5f, ShipCollection.REBEL,
                1,10, 5,9, 10,10, 14,9, 15,9, 16,10, 24,12, 25,13, 24,14, 23,14, 23,16, 21,16, 20,15, 16,15, 16,16, 14,16, 3,15, 3,14, 2,14, 2,12, 1,11
        ));
        addShip(new Ship(ShipDao.TIE_FIGHTER_FO, "Tie Fighter FO", 31,
                "first_order_tie_fighter", R.string.anakin_starfighter, Rarity.UNCOMMON, 1.5f, ShipCollection.REPUBLIC,
                bomber2
        ));
        // One of the two RARE entries, alongside Razor Crest.
        addShip(new Ship(ShipDao.FALCON, "Millenium", 32,
                "millenium_falcon", R.string.anakin_starfighter, Rarity.RARE, 1.5f, ShipCollection.REBEL,
                0,15, 1,13, 5,10, 8,9, 12,8, 13,7, 14,7, 16,8, 17,8, 24,12, 24,13, 23,13, 22,15, 21,15, 13,17, 11,18, 4,18, 1,17
        ));
        addShip(new Ship(ShipDao.RAZOR_CREST, "Razor Crest", 30,
                "razor_crest", R.string.anakin_starfighter, Rarity.RARE, 1.5f, ShipCollection.REPUBLIC,
                1,11, 5,11, 5,9, 7,9, 8,8, 9,9, 11,9, 12,8, 15,9, 15,10, 16,11, 19,11, 23,12, 23,16, 7,16, 4,13, 1,12
        ));
        addShip(new Ship(ShipDao.GUNSHIP, "Gunship", 9,
                "repubic_gunship", R.string.anakin_starfighter, Rarity.COMMON, 1.5f, ShipCollection.REPUBLIC,
                1,7, 11,7, 17,8, 13,9, 20,11, 23,13, 22,17, 9,17, 2,12, 1,10, 2,9, 1,8
        ));
        addShip(new Ship(ShipDao.TANTIVE, "Tantive IV", 29,
                "tantive_4", R.string.anakin_starfighter, Rarity.COMMON, 1.5f, ShipCollection.REBEL,
                0,11, 5,11, 8,12, 9,11, 10,11, 11,12, 17,12, 19,11, 20,11, 21,12, 24,12, 25,13, 25,14, 20,14, 20,15, 19,15, 18,14, 11,14, 9,16, 8,14, 7,14, 5,15, 0,15
        ));
        addShip(new Ship(ShipDao.TIE_FIGHTER, "Tie Fighter", 25,
                "tie_fighter", R.string.anakin_starfighter, Rarity.COMMON, 1.5f, ShipCollection.REPUBLIC,
                bomber2
        ));
        // One of the two EPIC entries, alongside Mace's Starfighter.
        addShip(new Ship(ShipDao.X_WING, "X-Wing", 3,
                "x_wing", R.string.anakin_starfighter, Rarity.EPIC, 1.5f, ShipCollection.REPUBLIC,
                1,10, 3,10, 4,9, 19,9, 18,12, 24,12, 24,13, 16,14, 19,16, 18,17, 4,17, 3,16, 1,14
        ));
        // Any ship added after this one also goes through addShip and needs a code unused above,
        // or class initialization fails.
        addShip(new Ship(ShipDao.Y_WING, "Y-wing (Rebel)", 28,
                "y_wing", R.string.anakin_starfighter, Rarity.UNCOMMON, 1.5f, ShipCollection.REPUBLIC,
                1,12, 8,11, 14,11, 18,12, 19,11, 25,12, 21,13, 1,13
        ));
    }
}
