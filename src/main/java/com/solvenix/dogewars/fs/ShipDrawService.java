/*
 * Picks a random ship. draw first chooses a rarity using power-of-two weights, then takes one ship
 * of that rarity uniformly from the list it is given. The constructor stores the pack, the ships
 * and the Random, fills a weighted collection over 45..99 using getWeight, and groups the given
 * ships by rarity.
 */
package com.solvenix.dogewars.fs;

import com.solvenix.dogewars.framework.utils.RandomCollection;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.packs.Pack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShipDrawService {
    private Pack pack;
    private Random rand;
    private final RandomCollection<Integer> randomCollection;
    private Collection<Ship> ships;
    private Map<Rarity, List<Ship>> rarityMap;

    public ShipDrawService(Pack pack, Collection<Ship> ships, Random rand) {
        this.pack = pack;
        this.ships = ships;
        this.rand = rand;
        randomCollection = new RandomCollection<>(rand);

        // Adds 55 entries, x = 45 to 99, with weights falling from getWeight(45) = 3025 to
        // getWeight(99) = 1.
        for (int x = 45; x < 100; x++) {
            randomCollection.add(getWeight(x), x);
        }

        rarityMap = new HashMap<>();
        for (Ship ship : ships) {
            // The first ship of a rarity creates that rarity's list, and later ships of the same
            // rarity append to it.
            if (rarityMap.containsKey(ship.getRarity())) {
                List<Ship> list = rarityMap.get(ship.getRarity());
                list.add(ship);
                rarityMap.put(ship.getRarity(), list);
            } else {
                List<Ship> list = new ArrayList<>();
                list.add(ship);
                rarityMap.put(ship.getRarity(), list);
            }
        }
    }

    /**
     * Squares the distance to 100 and truncates the double to int. For example, getWeight(90) = 10
     * * 10 = 100.
     */
    public static int getWeight(int i) {
        return (int) Math.pow(100-i, 2);
    }

    public Ship draw(List<Ship> ships, Random rand) {
        List<Ship> filteredShips2 = new ArrayList<>();
        RandomCollection<Rarity> rarityCollection = new RandomCollection<>(rand);

        // each lower rarity is twice as likely as the one above it
        int i = 0;

        // The shifts give weights 1, 2, 4, 8, 16 and 32 from MYTHIC to COMMON, 63 in all.
        rarityCollection.add(1 << i, Rarity.MYTHIC);
        i++;
        rarityCollection.add(1 << i, Rarity.LEGENDARY);
        i++;
        rarityCollection.add(1 << i, Rarity.EPIC);
        i++;
        rarityCollection.add(1 << i, Rarity.RARE);
        i++;
        rarityCollection.add(1 << i, Rarity.UNCOMMON);
        i++;
        rarityCollection.add(1 << i, Rarity.COMMON);

        Rarity rarityResult = rarityCollection.next();

        // Keeps only ships of the ships argument whose rarity is == the drawn one.
        for (Ship ship : ships) {
            if (ship.getRarity() == rarityResult) {
                filteredShips2.add(ship);
            }
        }

        // If no ship in the list has the drawn rarity, the size is 0 and Random.nextInt(0) throws
        // IllegalArgumentException. The list therefore needs at least one ship of each of the six
        // weighted rarities.
        return filteredShips2.get(rand.nextInt(filteredShips2.size()));
    }
}
