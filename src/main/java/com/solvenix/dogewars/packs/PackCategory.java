/*
 * Categories that group store packs; each constant's comment gives its ordinal.
 */
package com.solvenix.dogewars.packs;

public enum PackCategory {
    /** 0 */
    EPISODE,
    /** 1 */
    FORCE_SIDE,
    /** 2 */
    OTHER,
    /** 3 */
    CASES,
    /** 4 */
    REWARDS,
}
