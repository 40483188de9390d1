/*
 * A Weapon with no members of its own; all its behaviour comes from Weapon.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

public class SkipWeapon implements Weapon {
}
