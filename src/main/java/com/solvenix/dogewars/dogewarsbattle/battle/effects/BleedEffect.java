/*
 * Describes a bleed status effect whose length in rounds is fixed when it is built. It reports the
 * BLEED type and code, says it deals damage and is applied before an attack, and points at its
 * name string, icon and sound resources.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

import com.solvenix.dogewars.R;

public class BleedEffect implements SpecialEffect {
    private int rounds;

    public BleedEffect(int rounds) {
        this.rounds = rounds;
    }

    @Override
    public int getRounds() {
        return rounds;
    }

    public EffectType getEffectType() {

        return EffectType.BLEED;
    }

    @Override
    public Integer getSoundResId() {
        // Uses the same sound resource as PoisonEffect.
        return R.raw.fire_grenade;
    }

    @Override
    public boolean dealsDamage() {
        return true;
    }

    @Override
    public String getCode() {
        return "BLEED";
    }

    @Override
    public String getDesc() {
        // The description is empty, and this class holds no damage amount.
        return "";
    }

    @Override
    public int getNameId() {
        return R.string.bleed;
    }

    @Override
    public int getResId() {
        return R.drawable.effect_bleed;
    }

    @Override
    public boolean isPreAttackEffect() {
        return true;
    }
}
