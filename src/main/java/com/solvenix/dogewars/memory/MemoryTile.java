/*
 * Pairs a card number with a flag marking which of the pair's two tiles this is.
 */
package com.solvenix.dogewars.memory;

public class MemoryTile {
    int num;
    boolean first;

    public MemoryTile(int num, boolean first) {
        this.num = num;
        this.first = first;
    }
}
