/*
 * Turns card data into BattleCard objects for a battle: a fixed five-bot lineup, cards looked up
 * by id through ItemDao, or cards taken from inventory entries. The id and inventory paths both
 * end in createBattleCard. It converts each attack id on a card into a BattleAttack whose damage
 * range comes from CardStatsMaker's average damage spread by the attack's dispersion percentage,
 * and it takes HP from CardStatsMaker as well.
 */
package com.solvenix.dogewars.dogewarsbattle;

import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttackDef;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.BattleAttackDao;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardStatsMaker;
import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BattleHelper {

    /**
     * Every bot gets the same single attack with a fixed 10–20 damage range and an empty Card.
     */
    public static List<BattleCard> createBotTeam() {
        List<BattleCard> res = new ArrayList<>();

        res.add(new BattleCard(100, 30,  "Officer Buff",
                "maxymilian_veers",
                Arrays.asList(new BattleAttack(BattleAttackDao.getBattleAttackDef("BLASTER_DEATH_WATCH_YELLOW"),10, 20)),
                new Card()));
        res.add(new BattleCard(200, 80, "Emperor",
                "emperor", Arrays.asList(new BattleAttack(BattleAttackDao.getBattleAttackDef("BLASTER_DEATH_WATCH_YELLOW"),10, 20)),
                new Card()));
        res.add(new BattleCard(300, 30, "Medic",
                "schocktrooper", Arrays.asList(new BattleAttack(BattleAttackDao.getBattleAttackDef("BLASTER_DEATH_WATCH_YELLOW"),10, 20)),
                        new Card()));
        res.add(new BattleCard(400, 90, "Vader",
                "darth_vader", Arrays.asList(new BattleAttack(BattleAttackDao.getBattleAttackDef("BLASTER_DEATH_WATCH_YELLOW"),10, 20)),
                        new Card()));
        res.add(new BattleCard(500, 30, "Cleaner",
                "stoormtrooper_on_dewback", Arrays.asList(new BattleAttack(BattleAttackDao.getBattleAttackDef("BLASTER_DEATH_WATCH_YELLOW"),10, 20)),
                        new Card()));
        return res;
    }

    /**
     * Output follows input order one to one; a repeated id yields a separate BattleCard each time.
     */
    public static List<BattleCard> getBattleCardsFromInts(List<Integer> cards, ItemDao itemDao, boolean skipAddIfNoAttacks) {
        List<BattleCard> res = new ArrayList<>();
        for (int i=0; i< cards.size(); i++) {
            Integer cardId = cards.get(i);

            Card card = itemDao.findCardById(cardId);

            res.add(createBattleCard(card, skipAddIfNoAttacks));
        }
        return res;
    }

    public static List<BattleCard> getBattleCards(List<InventoryCard> cards, boolean skipAddIfNoAttacks) {
        List<BattleCard> res = new ArrayList<>();
        for (int i=0; i< cards.size(); i++) {
            InventoryCard c = cards.get(i);

            // Empty team slots are skipped, so the result can be shorter than the input list.
            if (c != null) {
                Card card = c.card;


                res.add(createBattleCard(card, skipAddIfNoAttacks));
            }
        }
        return res;
    }

    public static BattleCard createBattleCard(Card card, boolean skipAddIfNoAttacks) {
        List<BattleAttack> attacks = new ArrayList<>();

        for (String attackId: card.attacks) {
            BattleAttackDef attackDef = BattleAttackDao.getBattleAttackDef(attackId);
            int avgDmg = CardStatsMaker.getAverageDamage(card.overall,card.battleStyle,attackDef.getEnemiesCount());
            // Dispersion is a percentage around the average, with integer division truncating: avg
            // 50, dispersion 20 gives 40–60; avg 3, dispersion 50 gives 150/100=1 and 450/100=4.
            int minDmg = avgDmg*(100-attackDef.getDispersion())/100;
            int maxDmg = avgDmg*(100+attackDef.getDispersion())/100;
            // A zero minimum (avg 0, or e.g. avg 1 with dispersion 50 giving 0–1) is replaced by a
            // 1–2 range, so such an attack still deals damage.
            if (minDmg == 0) {
                minDmg = 1;
                maxDmg = 2;
            }
            BattleAttack attack = new BattleAttack(attackDef, minDmg, maxDmg);
            attacks.add(attack);
        }

        // With the flag set, a card that has no attacks still gets one SKIP action with 0–0
        // damage.
        if (skipAddIfNoAttacks && attacks.isEmpty()) {
            attacks.add(new BattleAttack(BattleAttackDao.getBattleAttackDef("SKIP"), 0, 0));
        }

        return new BattleCard(CardStatsMaker.getHp(card.overall,card.battleStyle), card.overall, card.name, card.fileName, attacks, card);
    }
}
