/*
 * Records one outcome of an attack or effect on a single card for display: the affected card and
 * its team, an HP change, an applied effect, whether the card fell, and whether its effects were
 * cleared. Battle builds one per outcome through the three constructors, and toString turns it
 * into a log line.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import com.solvenix.dogewars.dogewarsbattle.battle.effects.SpecialEffect;

public class AttackEvent {
    // komu zaaplikowal
    private boolean firstTeam;

    /**
     * Null unless the effect constructor was used.
     */
    private SpecialEffect appliedEffect;

    private BattleCard defender;

    //ujemne dla ataków, dodatnie dla leczenia, 0 dla brak efektu (np. efekt zmiany kolejności)
    private int damage;

    private boolean defeated;

    private boolean cleanseNegatives;

    // atak
    public AttackEvent(boolean firstTeam, BattleCard defender, int damage, boolean defeated) {
        this.firstTeam = firstTeam;
        this.damage = damage;
        this.defender = defender;
        this.defeated = defeated;
    }

    // cleanse
    public AttackEvent(boolean firstTeam, BattleCard defender, boolean cleanseNegatives) {
        this.firstTeam = firstTeam;
        this.defender = defender;
        this.cleanseNegatives = cleanseNegatives;
    }

    // apply effect
    public AttackEvent(boolean firstTeam, BattleCard defender, int damage, SpecialEffect appliedEffect) {
        this.firstTeam = firstTeam;
        this.appliedEffect = appliedEffect;
        this.defender = defender;
        this.damage = damage;
    }

    public boolean isFirstTeam() {
        return firstTeam;
    }

    public int getDamage() {
        return damage;
    }


    public SpecialEffect getAppliedEffect() {
        return appliedEffect;
    }

    public BattleCard getDefender() {
        return defender;
    }

    /**
     * Only the parts that apply are appended, so an effect-only event with damage 0 prints just
     * the defender and the effect.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(" zaatakował " + defender.getName());

        if (damage > 0) {
            str.append(" zadał mu:");
            str.append(damage);
            str.append(" hp");
        }

        else if (damage < 0) {
            str.append(" uleczył go o:");
            str.append(-damage);
            str.append(" hp");
        }

        if (appliedEffect != null) {
            str.append(" użył efektu " + appliedEffect);
        }

        if (defeated) {
            str.append(" i POKONAL GO!");
        }

        if (cleanseNegatives) {
            str.append("i wyczyścił mu efekty");
        }

        return str.toString();
    }
}
