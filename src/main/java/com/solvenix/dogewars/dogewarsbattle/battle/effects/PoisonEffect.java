/*
 * Describes a poison status effect whose length in rounds is fixed when it is built. It reports
 * the POISON type and code, says it deals damage and is applied before an attack, and supplies its
 * name string, icon and sound resources.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

import com.solvenix.dogewars.R;

public class PoisonEffect implements SpecialEffect {
    private int rounds;

    public PoisonEffect(int rounds) {
        this.rounds = rounds;
    }

    @Override
    public int getRounds() {
        return rounds;
    }

    public EffectType getEffectType() {

        return EffectType.POISON;
    }

    @Override
    public Integer getSoundResId() {
        // Uses the same sound resource as BleedEffect.
        return R.raw.fire_grenade;
    }

    @Override
    public boolean dealsDamage() {
        return true;
    }

    @Override
    public String getCode() {
        return "POISON";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int getNameId() {
        return R.string.poison;
    }

    @Override
    public int getResId() {
        return R.drawable.effect_poison;
    }

    @Override
    public boolean isPreAttackEffect() {
        return true;
    }
}
