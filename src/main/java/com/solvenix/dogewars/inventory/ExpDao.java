/*
 * Maps experience to a level: the first level L from 1 to 29 with exp below 10·L, so 25 gives 3,
 * and 290 or more gives 30.
 */
package com.solvenix.dogewars.inventory;

public class ExpDao {

    public static int getLevelForExp(int exp) {
        for (int i = 1; i < 30; i++) {
            if (exp < getExpNeededForLevel(i)) {
                return i;
            }
        }
        return 30;
    }




    public static int getExpNeededForLevel(int level) {
        return 10 * level;
    }
}
