/*
 * Picks the cards for a square memory board with numberOfRows tiles per side: it draws
 * numberOfRows*numberOfRows/2 cards at random from all cards in the ItemDao. Any card whose
 * characterId is already used is rejected, so each pair shows a different character.
 */
package com.solvenix.dogewars.memory;

import com.solvenix.dogewars.dogewarsbattle.battle.CollectionUtils;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemoryGenerator {
    public List<Card> generate(ItemDao itemDao, Random rand, int numberOfRows) {

        List<Card> generated = new ArrayList<>();
        List<Card> filtered = new ArrayList<>();

        filtered.addAll(itemDao.getCards());

        System.out.println(filtered);

        // Needs at least that many distinct characterIds among the cards, e.g. 8 for 4 rows, or
        // the loop does not end.
        while (generated.size() < (numberOfRows * numberOfRows / 2)) {
            Card card = (Card) CollectionUtils.randomListItem(filtered, rand);
            if (doesNotContainCharacter(card.characterId, generated)) {
                generated.add(card);
            }
        }

        return generated;
    }

    private boolean doesNotContainCharacter(int characterId, List<Card> generated) {
        for (Card card: generated) {
            if (card.characterId == characterId) {
                return false;
            }
        }
        return true;
    }
}
