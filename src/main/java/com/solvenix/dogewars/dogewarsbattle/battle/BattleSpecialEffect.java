/*
 * Binds a special effect definition to the card and attack that caused it. Per-round damage or
 * healing is derived from the attacker's average damage, which comes from its overall rating, its
 * battle style and the attack's enemy count. The attack's dispersion percent then widens that
 * average into a range. All other getters pass straight through to the wrapped SpecialEffect.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import com.solvenix.dogewars.dogewarsbattle.battle.effects.EffectType;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.SpecialEffect;
import com.solvenix.dogewars.items.CardStatsMaker;

import java.util.Random;

public class BattleSpecialEffect {
    private SpecialEffect specialEffect;
    private BattleCard attackerCard;
    private BattleAttack battleAttack;


    public BattleSpecialEffect(SpecialEffect specialEffect,  BattleCard attackerCard, BattleAttack battleAttack) {
        this.specialEffect = specialEffect;
        this.attackerCard = attackerCard;
        this.battleAttack = battleAttack;
    }

    public BattleCard getAttackerCard() {
        return attackerCard;
    }

    public SpecialEffect getSpecialEffect() {
        return specialEffect;
    }

    public int getMinDamage() {
        int averageDamage = CardStatsMaker.getAverageDamage(attackerCard.getOverall(), attackerCard.getCard().battleStyle, battleAttack.getEnemiesCount());
        // E.g. average 100 with dispersion 20 gives 100*80/100 = 80; integer division rounds down.
        return averageDamage * (100 - battleAttack.getDispersion()) / 100;
    }

    public int getMaxDamage() {
        int averageDamage = CardStatsMaker.getAverageDamage(attackerCard.getOverall(), attackerCard.getCard().battleStyle, battleAttack.getEnemiesCount());
        // Same average as getMinDamage widened upward; average 100 with dispersion 20 gives 120.
        return averageDamage * (battleAttack.getDispersion()+100) / 100;
    }


    // positive for good effects (healing), negative for harmful ones
    public int getDamage(Random random) {
        // Effects that deal no damage contribute nothing, so applyEffect leaves HP untouched.
        if (!specialEffect.dealsDamage()) return 0;

        int averageDamage = CardStatsMaker.getAverageDamage(attackerCard.getOverall(), attackerCard.getCard().battleStyle, battleAttack.getEnemiesCount());
        int minDamage = averageDamage * (100 - battleAttack.getDispersion()) / 100;
        int maxDamage = averageDamage * (100 + battleAttack.getDispersion()) / 100;

        // nextInt's bound is exclusive, so the +1 makes both ends reachable; with 80..120 this
        // draws from nextInt(41) + 80.
        int damage = random.nextInt( maxDamage - minDamage + 1 ) + minDamage;
        return getEffectType().isGoodEffect() ? damage : -1*damage;
    }


    public String getCode() {
        return specialEffect.getCode();
    }

    public int getRounds() {
        return specialEffect.getRounds();
    }

    public boolean isSkipTurn() {
        return specialEffect.isSkipTurn();
    }

    public boolean isPreAttackEffect() {
        return specialEffect.isPreAttackEffect();
    }

    public int getBuffPercent() {
        return specialEffect.getBuffPercent();
    }

    public int getBuff() {
        return specialEffect.getBuff();
    }

    public EffectType getEffectType() {
        return specialEffect.getEffectType();
    }

    public int getResId() {
        return specialEffect.getResId();
    }

    public String getDesc() {
        return specialEffect.getDesc();
    }
}
