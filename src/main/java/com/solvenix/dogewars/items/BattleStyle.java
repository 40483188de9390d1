/*
 * Battle styles a card can carry in its battleStyle field.
 */
package com.solvenix.dogewars.items;

public enum BattleStyle {
    AVERAGE, TANK, DAMAGE_DEALER, HEALER;
}
