/*
 * Supplies an achievement's current count and its target, both computed from the activity.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;

public interface ProgressProvider {
    long getCount(MainActivity mainActivity);
    long getTotal(MainActivity mainActivity);
}
