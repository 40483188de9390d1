/*
 * Immutable record of one pre-attack effect outcome: the damage dealt, the effect's name and
 * whether the effect is still active.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

public class PreAttackEvent {
    private int damage;
    private String effectName;
    private boolean effectActive;

    public PreAttackEvent(int damage, String effectName, boolean effectActive) {
        this.damage = damage;
        this.effectName = effectName;
        this.effectActive = effectActive;
    }

    public int getDamage() {
        return damage;
    }

    public String getEffectName() {
        return effectName;
    }

    public boolean isEffectActive() {
        return effectActive;
    }
}
