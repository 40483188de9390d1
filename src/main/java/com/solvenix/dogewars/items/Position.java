/*
 * Five fixed position categories, with no data or behaviour attached.
 */
package com.solvenix.dogewars.items;

public enum Position {
    JEDI,
    SITH,
    REBEL,
    CLONE,
    OTHER
}
