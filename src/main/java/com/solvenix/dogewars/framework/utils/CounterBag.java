/*
 * Keeps a per-key tally in a HashMap; each add raises the key's count by one, starting a new key
 * at 1.
 */
package com.solvenix.dogewars.framework.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counts how many times each key was added.
 */
public class CounterBag<T> {

    private final Map<T, Integer> counts = new HashMap<>();

    public void add(T key) {
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    /**
     * A live view of the map, not a copy.
     */
    public Set<Map.Entry<T, Integer>> getEntrySet() {
        return counts.entrySet();
    }
}
