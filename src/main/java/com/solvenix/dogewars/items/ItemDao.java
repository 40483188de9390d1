/*
 * Indexes the catalog cards and ships by id for constant-time lookup and rejects duplicate ids
 * when it is built. The constructor keeps the passed lists themselves and builds one HashMap per
 * kind. Find methods read the maps; getters and counts read the lists.
 */
package com.solvenix.dogewars.items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemDao {
    private List<Card> cards = new ArrayList<>();
    private Map<Integer, Card> cardsMap = new HashMap<>();

    private List<Ship> ships = new ArrayList<>();
    private Map<Integer, Ship> shipsMap = new HashMap<>();

    /**
     * The passed lists replace the empty initial ones, so later changes to them show through
     * getCards and getShips but not through the maps.
     */
    public ItemDao(List<Card> cards, List<Ship> ships) {
        this.cards = cards;
        for(Card c : cards) {
            // Throws a RuntimeException naming the id at its second occurrence; for ids 1, 2, 2
            // the third card fails with id 2.
            if(cardsMap.containsKey(c.id)) {
                throw new RuntimeException("Powielone cardId:" + c.id);
            }

            cardsMap.put(c.id, c);
        }

        this.ships = ships;
        for(Ship c : ships) {
            if(shipsMap.containsKey(c.id)) {
                throw new RuntimeException("Powielone shipId:" + c.id);
            }

            shipsMap.put(c.id, c);
        }
    }

    /**
     * Returns null for an id that is not in the catalog.
     */
    public Card findCardById(int id) {
        return cardsMap.get(id);
    }

    public Ship findShipById(int id) {
        return shipsMap.get(id);
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<Ship> getShips() {
        return ships;
    }

    public int getCardsCount() {
        return cards.size();
    }

    public int getShipsCount() {
        return ships.size();
    }

}
