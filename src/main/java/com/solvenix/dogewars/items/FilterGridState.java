package com.solvenix.dogewars.items;

/**
 * Which filter's option list the filter grid holds; EMPTY means none is loaded.
 */
public enum FilterGridState {
    EMPTY, PLANETS, CARDS, OVERALLS, ARMY, FORCESIDE, COLLECTION, RARITY, DUPLICATES;
}
