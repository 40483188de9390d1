/*
 * Holds the fixed settings of one attack: weapon, target side, target count, an optional special
 * effect, charge turns, cleanse flag, image resource, dispersion, name and display flags. It is
 * made through the nested builder, whose constructor takes the required values and whose chained
 * methods switch on the optional ones before build copies them into a definition that has no
 * setters.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import com.solvenix.dogewars.dogewarsbattle.battle.effects.SpecialEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.Weapon;

public class BattleAttackDef {
    private Weapon weapon;
    private boolean enemyTarget;
    private int enemiesCount;
    private SpecialEffect effect;
    private int turnsToActive;
    private boolean cleanseNegatives;
    private int resId;
    private boolean withAnimation;
    private boolean noDamage;
    private boolean skip;
    private boolean self;

    private int dispersion;

    private String weaponName;

    /**
     * Copies each builder field, so later builder calls do not change a definition already built.
     */
    public BattleAttackDef(BattleAttackDefBuilder builder) {
        weapon = builder.weapon;
        resId = builder.resId;
        enemyTarget = builder.enemyTarget;
        enemiesCount = builder.enemiesCount;
        effect = builder.effect;
        turnsToActive = builder.turnsToActive;
        cleanseNegatives = builder.cleanseNegatives;
        dispersion = builder.dispersion;
        weaponName = builder.weaponName;
        withAnimation = builder.withAnimation;
        noDamage = builder.noDamage;
        skip = builder.skip;
        self = builder.self;
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public boolean isEnemyTarget() {
        return enemyTarget;
    }

    public int getEnemiesCount() {
        return enemiesCount;
    }

    public SpecialEffect getEffect() {
        return effect;
    }

    public int getTurnsToActive() {
        return turnsToActive;
    }

    public boolean isCleanseNegatives() {
        return cleanseNegatives;
    }

    public int getResId() {
        return resId;
    }

    public int getDispersion() {
        return dispersion;
    }

    public String getWeaponName() {
        return weaponName;
    }

    public boolean isWithAnimation() {
        return withAnimation;
    }

    public boolean isNoDamage() {
        return noDamage;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean skip() {
        return skip;
    }

    public static class BattleAttackDefBuilder {
        private Weapon weapon;
        private boolean enemyTarget;
        /**
         * Upper bound on targets: AIRobot picks at most this many, and BattleAttack caps its
         * expected-damage multiplier by it.
         */
        private int enemiesCount;
        private int resId;

        private SpecialEffect effect;
        /**
         * Stays 0 unless withTurnsToActive is called, which makes the attack active from the
         * start.
         */
        private int turnsToActive;
        private boolean cleanseNegatives;
        private boolean withAnimation = false;
        private boolean noDamage = false;
        private boolean skip = false;
        private boolean self = false;

        private int dispersion;
        private String weaponName;


        public BattleAttackDefBuilder(String weaponName, boolean enemyTarget, int enemiesCount,
                                      int attackImageResId, Weapon weapon, int dispersion) {
            this.enemyTarget = enemyTarget;
            this.enemiesCount = enemiesCount;
            this.resId = attackImageResId;
            this.weapon = weapon;
            this.dispersion = dispersion;
            this.weaponName = weaponName;
        }

        /**
         * Left unset, the effect is null and Battle adds no effect for this attack.
         */
        public BattleAttackDefBuilder withEffect(SpecialEffect effect) {
            this.effect = effect;
            return this;
        }

        public BattleAttackDefBuilder withCleanseNegatives() {
            this.cleanseNegatives = true;
            return this;
        }

        public BattleAttackDefBuilder withTurnsToActive(int turnsToActive) {
            this.turnsToActive = turnsToActive;
            return this;
        }

        public BattleAttackDefBuilder withAnimation() {
            this.withAnimation = true;
            return this;
        }

        /**
         * In Battle a noDamage attack changes no HP and its effect event reports 0.
         */
        public BattleAttackDefBuilder noDamage() {
            this.noDamage = true;
            return this;
        }

        public BattleAttackDefBuilder skip() {
            this.skip = true;
            return this;
        }

        /**
         * Also forces enemyTarget to false, whatever the constructor was given, so Battle aims a
         * self attack at the attacker's own team.
         */
        public BattleAttackDefBuilder self() {
            this.self = true;
            this.enemyTarget = false;
            return this;
        }

        public BattleAttackDef build() {
            return new BattleAttackDef(this);
        }
    }
}
