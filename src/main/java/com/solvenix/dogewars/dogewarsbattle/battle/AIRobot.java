/*
 * Chooses a move for the card at one position: it scores each active attack by its expected power,
 * keeps the best, and takes targets from the alive cards of the side that attack aims at. It reads
 * the battle only through Battle's query methods and returns an AttackInfo with the attack index
 * and target positions, or null when the attacker is dead.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//Każda odpalona akcja po koleji zawsze najpierw ocenia moc ataków
public class AIRobot {

    public static AttackInfo attack(boolean firstTeam, Battle battle, int currentAttackerPos) {

        if (!battle.isCardAlive(firstTeam, currentAttackerPos)) {
            return null;
        }

        List<BattleCard> enemyAliveCards = battle.getAliveCards(!firstTeam);
        List<BattleCard> friendAliveCards = battle.getAliveCards(firstTeam);
        List<BattleAttack> attacks = battle.getAttacks(firstTeam, currentAttackerPos);

        // The first active attack replaces index 0, and ties keep the earlier attack.
        int bestAttackIdx = 0;
        // Starting below any score lets an active attack win even with score 0, such as a heal
        // when no friend is hurt.
        int bestAttackVal = Integer.MIN_VALUE;

        for (int i=0;i<attacks.size();i++) {
            BattleAttack attack = attacks.get(i);
            if (attack.isActive()) {
                int averagePower;
                if (attack.isEnemyTarget()) {
                    // Example: damage 4 to 8 hitting up to 2 cards, with 3 enemies alive, scores
                    // min(3,2)*(4+8)/2 = 12.
                    averagePower = attack.getAverageDamage(enemyAliveCards.size());
                } else {
                   averagePower = 0;

                   // Scored by the friend who can take the most of one heal.
                   for (BattleCard card : friendAliveCards) {
                       averagePower = Math.max(averagePower, Math.min(card.getHp() - card.getCurrentHp(), attack.getAverageDamage(1)));
                   }
                }

                if (averagePower > bestAttackVal) {
                    bestAttackIdx = i;
                    bestAttackVal = averagePower;
                }
            }
        }

        List<BattleCard> listToPick;
        if (attacks.get(bestAttackIdx).isEnemyTarget()) {
            listToPick = enemyAliveCards;
        } else {
            listToPick = friendAliveCards;
        }

        // The chosen list is sorted in place by current HP, and the loop below takes its first
        // entries, at most the attack's target count.
        Collections.sort(listToPick, new Comparator<BattleCard>() {
            @Override
            public int compare(BattleCard a, BattleCard b) {
                return CollectionUtils.compareInts(a.getCurrentHp(), b.getCurrentHp());
            }
        });

        List<Integer> positionsToAttack = new ArrayList<>();
        for (int i=0;i<Math.min(attacks.get(bestAttackIdx).getEnemiesCount(), listToPick.size());i++) {
            positionsToAttack.add(listToPick.get(i).getPosition());
        }

        return new AttackInfo(bestAttackIdx, positionsToAttack);
    }

}
