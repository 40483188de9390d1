/*
 * Picks items at random in proportion to their weights. Each weight is added to a running total,
 * and that total is the key for the item in a sorted map. A uniform value in the range from zero
 * to the total is then looked up as the smallest key at or above it. For example, weights 1 and 3
 * give keys 1.0 and 4.0, so the second item is drawn about three times in four.
 */
package com.solvenix.dogewars.framework.utils;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

public class RandomCollection<E> {
    private final NavigableMap<Double, E> map = new TreeMap<Double, E>();
    private final Random random;
    private double total = 0;

    public RandomCollection(Random random) {
        super();
        this.random = random;
    }

    public void add(double weight, E result) {
        // Zero or negative weights are skipped so that no two items share a key.
        if (weight <= 0) return;
        total += weight;
        map.put(total, result);
    }

    public E next() {
        double value = random.nextDouble() * total;
        // At least one item must have been added, or ceilingEntry returns null.
        return map.ceilingEntry(value).getValue();
    }
}
