/*
 * Contract for a timed battle effect: its length in rounds, type, resources, and flags for damage
 * and pre-attack timing. It also has defaults for turn skipping and damage bonuses that an effect
 * changes only by overriding them.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.effects;

public interface SpecialEffect {

    int getRounds();
    EffectType getEffectType();
    Integer getSoundResId();
    boolean dealsDamage();
    String getCode();
    String getDesc();
    int getNameId();
    int getResId();
    boolean isPreAttackEffect();

   /**
    * StunEffect overrides this to return true.
    */
   default boolean isSkipTurn() {
       return false;
   };
    /**
     * BuffEffect and DebuffEffect override this and getBuffPercent, and one of the two returns
     * their amount.
     */
    default int getBuff() {
        return 0;
    };
    default int getBuffPercent() {
        return 0;
    };


}
