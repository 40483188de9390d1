/*
 * Static helpers for random picks from lists and arrays, inclusive random ranges, and three-way
 * int comparison.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import java.util.List;
import java.util.Random;

public class CollectionUtils {

    public static <T> T randomListItem(List<T> list, Random random) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(random.nextInt(list.size()));
    }

    public static <T> T randomFromTab(T[] list, Random random) {
        return list[random.nextInt(list.length)];
    }

    // inclusive on both ends
    public static int randomBetween(Random random, int minCount, int maxCount) {
        // E.g. min 2, max 5 calls nextInt(4) + 2, giving 2 to 5.
        return random.nextInt(maxCount-minCount+1) + minCount;
    }

    public static int compareInts(int int1, int int2) {
        // Returns -1, 0 or 1, like Integer.compare.
        return (int1<int2 ? -1 : (int1==int2 ? 0 : 1));
    }


}
