/*
 * Lists the effect categories, each flagged as good or not. Of the six, only BUFF is marked as
 * good.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

public enum EffectType {
    BUFF(true),DEBUFF(false),FIRE(false),STUN(false),POISON(false),BLEED(false);
    private boolean goodEffect;

    EffectType(boolean goodEffect) {
        this.goodEffect = goodEffect;
    }

    public boolean isGoodEffect() {
        return goodEffect;
    }
}
