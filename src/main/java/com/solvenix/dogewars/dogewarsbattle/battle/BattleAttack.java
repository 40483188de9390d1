/*
 * Wraps one attack definition for a card in battle with its own damage range and a charge counter.
 * The counter starts at the definition's turnsToActive, so a fresh attack is usable at once;
 * Battle resets it to 0 when the attack is used and charges the card's other attacks by one, so it
 * is active again after turnsToActive uses of other attacks.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import com.solvenix.dogewars.dogewarsbattle.battle.effects.SpecialEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.Weapon;

public class BattleAttack {

    private BattleAttackDef battleAttackDef;

    private int currentTurnsToActive;

    private int minDamage, maxDamage;

    public BattleAttack(BattleAttackDef battleAttackDef, int minDamage, int maxDamage) {
        this.battleAttackDef = battleAttackDef;
        this.minDamage = minDamage;
        this.maxDamage = maxDamage;
        currentTurnsToActive = battleAttackDef.getTurnsToActive();
    }

    public void resetChargeBattleAttack() {
        currentTurnsToActive = 0;
    }

    /**
     * Expected power against up to aliveCardsCount cards: the number hit, capped by enemiesCount,
     * times the sum of min and max, then halved with integer division. Example: range 3 to 6 with
     * enemiesCount 1 gives 1*9/2 = 4.
     */
    public int getAverageDamage(int aliveCardsCount) {
        return Math.min(aliveCardsCount, getEnemiesCount()) * (getMinDamage() + getMaxDamage()) / 2;
    }

    public Weapon getWeapon() {
        return battleAttackDef.getWeapon();
    }

    public boolean isEnemyTarget() {
        return battleAttackDef.isEnemyTarget();
    }

    public boolean isWithAnimation() {
        return battleAttackDef.isWithAnimation();
    }

    public boolean isNoDamage() {
        return battleAttackDef.isNoDamage();
    }

    public boolean isSelf() {
        return battleAttackDef.isSelf();
    }

    public boolean skip() {
        return battleAttackDef.skip();
    }

    public int getMinDamage() {
        return minDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getEnemiesCount() {
        return battleAttackDef.getEnemiesCount();
    }

    public SpecialEffect getEffect() {
        return battleAttackDef.getEffect();
    }

    public int getTurnsToActive() {
        return battleAttackDef.getTurnsToActive();
    }

    public int getCurrentTurnsToActive() {
        return currentTurnsToActive;
    }

    /**
     * Stops at turnsToActive, so extra charges have no effect.
     */
    public void chargeBattleAttack() {
        if (currentTurnsToActive < battleAttackDef.getTurnsToActive()) {
            currentTurnsToActive++;
        }
    }

    public boolean isActive() {
        return currentTurnsToActive >= battleAttackDef.getTurnsToActive();
    }

    public boolean isCleanseNegatives() {
        return battleAttackDef.isCleanseNegatives();
    }

    public int getResId() {
        return battleAttackDef.getResId();
    }

    public String getName() {
        return battleAttackDef.getWeaponName();
    }

    public int getDispersion() {
        return battleAttackDef.getDispersion();
    }

    public boolean reverse() {
        return battleAttackDef.getWeapon().isReverse();
    }

    public boolean move() {
        return battleAttackDef.getWeapon().isMove();
    }

}
