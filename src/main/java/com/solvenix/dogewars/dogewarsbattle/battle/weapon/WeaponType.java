/*
 * Declares an enum with no constants, so no value of it can exist.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

public enum WeaponType {
    ;
}
