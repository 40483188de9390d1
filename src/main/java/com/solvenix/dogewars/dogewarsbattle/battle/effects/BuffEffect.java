/*
 * Describes a damage buff that lasts a set number of rounds and holds either a flat bonus or a
 * percentage bonus. The percent flag decides which kind it is. The two getters split the one buff
 * value between them, so at most one of them is nonzero. The description and the code are built
 * from the same fields.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

import com.solvenix.dogewars.R;

public class BuffEffect implements SpecialEffect {
    private int rounds;
    private int buff;
    /**
     * Decides which getter reports buff: true sends it to getBuffPercent, false sends it to
     * getBuff.
     */
    private boolean percent;

    private String codePostfix;

    public BuffEffect(String codePostfix, int rounds, int buff, boolean percent) {
        this.rounds = rounds;
        this.buff = buff;
        this.percent = percent;
        this.codePostfix = codePostfix;
    }

    @Override
    public String getCode() {
        // The postfix tells apart buffs of the same type; postfix "A" gives the code "BUFF A".
        return "BUFF "+ codePostfix;
    }

    @Override
    public int getBuff() {
        return percent?0:buff;
    }

    @Override
    public int getBuffPercent() {
        return percent?buff:0;
    }

    @Override
    public int getRounds() {
        return rounds;
    }

    @Override
    public String getDesc() {

        // A buff of 10 gives "+10% dmg" when percent is set and "+10 dmg" when it is not.
        return percent?"+" +buff+"% dmg":"+" +buff+" dmg";
    }

    public EffectType getEffectType() {

        return EffectType.BUFF;
    }

    @Override
    public boolean dealsDamage() {
        return false;
    }

    @Override
    public int getNameId() {
        return R.string.buff;
    }

    @Override
    public int getResId() {
        return R.drawable.effect_buff;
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
