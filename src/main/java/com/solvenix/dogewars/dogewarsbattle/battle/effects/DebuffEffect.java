/*
 * Describes a damage debuff that lasts a set number of rounds and mirrors BuffEffect. It stores
 * the given amount negated, so getBuff and getBuffPercent return it as a negative value through
 * the same getters a buff uses. The percent flag picks which of the two getters carries the value,
 * and the other returns 0.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

import com.solvenix.dogewars.R;

public class DebuffEffect implements SpecialEffect {
    private int rounds;
    private int debuff;
    private boolean percent;
    private String codePostfix;

    public DebuffEffect(String codePostfix, int rounds, int buff, boolean percent) {
        this.rounds = rounds;
        // The negation happens once, here. Passing 5 stores -5, and passing a negative amount
        // stores a positive one.
        this.debuff = buff * -1;
        this.percent = percent;
        this.codePostfix = codePostfix;
    }

    @Override
    public String getCode() {
        return "DEBUFF "+ codePostfix;
    }

    @Override
    public int getBuff() {
        return percent?0:debuff;
    }

    @Override
    public int getBuffPercent() {
        return percent?debuff:0;
    }


    @Override
    public int getRounds() {
        return rounds;
    }

    @Override
    public String getDesc() {

        // No "+" is added because the stored value already carries its sign: an amount of 5 with
        // percent set gives "-5% dmg".
        return percent? debuff + "% dmg": debuff + " dmg";
    }

    public EffectType getEffectType() {

        return EffectType.DEBUFF;
    }


    @Override
    public boolean dealsDamage() {
        return false;
    }

    @Override
    public int getNameId() {
        return R.string.debuff;
    }

    @Override
    public int getResId() {
        return R.drawable.effect_debuff;
    }

    @Override
    public Integer getSoundResId() {
        return null;
    }

    @Override
    public boolean isPreAttackEffect() {
        return false;
    }
}
