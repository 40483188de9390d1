/*
 * Describes a stun effect that lasts a set number of rounds. It deals no damage, is applied before
 * an attack, has the fixed description "stunned", and overrides isSkipTurn to return true.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

import com.solvenix.dogewars.R;

public class StunEffect implements SpecialEffect {
    private int rounds;

    public StunEffect(int rounds) {
        this.rounds = rounds;
    }

    @Override
    public int getRounds() {
        return rounds;
    }

    public EffectType getEffectType() {

        return EffectType.STUN;
    }

    @Override
    public Integer getSoundResId() {
        return R.raw.stun_effect;
    }

    @Override
    public boolean dealsDamage() {
        return false;
    }

    @Override
    public String getCode() {
        return "STUN";
    }

    @Override
    public String getDesc() {
        return "stunned";
    }

    @Override
    public int getNameId() {
        return R.string.stun;
    }

    @Override
    public int getResId() {
        return R.drawable.effect_stun;
    }

    @Override
    public boolean isPreAttackEffect() {
        return true;
    }

    /**
     * Replaces the interface default of false, which makes this the turn-skipping effect.
     */
    @Override
    public boolean isSkipTurn() {
        return true;
    }
}
