/*
 * Describes a fire status effect whose length in rounds is fixed when it is built. It reports the
 * FIRE type and code, says it deals damage and is applied before an attack, and supplies its name
 * string, icon and its own fire sound.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

import com.solvenix.dogewars.R;

public class FireEffect implements SpecialEffect {
    private int rounds;

    public FireEffect(int rounds) {
        this.rounds = rounds;
    }

    @Override
    public int getRounds() {
        return rounds;
    }

    public EffectType getEffectType() {

        return EffectType.FIRE;
    }

    @Override
    public Integer getSoundResId() {
        // Has its own sound, while BleedEffect and PoisonEffect share one.
        return R.raw.fire_effect;
    }

    @Override
    public boolean dealsDamage() {
        return true;
    }

    @Override
    public String getCode() {
        return "FIRE";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int getNameId() {
        return R.string.fire;
    }

    @Override
    public int getResId() {
        return R.drawable.effect_fire;
    }

    @Override
    public boolean isPreAttackEffect() {
        return true;
    }
}
