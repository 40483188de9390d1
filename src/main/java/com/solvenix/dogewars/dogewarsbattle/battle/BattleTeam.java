/*
 * Holds a team's cards in a fixed order and tells each card its index on construction. Alive
 * queries check each card's current HP, so their results change as the battle goes on.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import java.util.ArrayList;
import java.util.List;

public class BattleTeam {

    private List<BattleCard> battleCards;

    public BattleTeam(List<BattleCard> battleCards) {
        // Copies the list so later changes to the caller's list don't reorder the team; the card
        // objects are shared, and each is told its index so that position matches getCard.
        this.battleCards = new ArrayList<>(battleCards);
        for (int i = 0; i < this.battleCards.size(); i++) {
            this.battleCards.get(i).setPosition(i);
        }
    }

    public BattleCard getCard(int position) {
        return battleCards.get(position);
    }

    @Override
    public String toString() {
        return battleCards.toString();
    }

    /**
     * Returned indexes match getCard and BattleCard.getPosition.
     */
    public List<Integer> getAlivePositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < battleCards.size(); i++) {
            if (battleCards.get(i).isAlive())
                    positions.add(i);
        }
        return positions;
    }

    public boolean hasAliveMember() {
        List<Integer> alivePositions = getAlivePositions();
        return !alivePositions.isEmpty();
    }

    public List<BattleCard> getAliveCards() {
        List<BattleCard> positions = new ArrayList<>();
        for (BattleCard cardToCheck : battleCards) {
            if (cardToCheck.isAlive())
                positions.add(cardToCheck);
        }
        return positions;
    }

    public List<BattleCard> getBattleCards() {
        // Returns the internal list itself, not a copy.
        return battleCards;
    }
}
