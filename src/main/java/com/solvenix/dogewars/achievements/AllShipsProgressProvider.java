/*
 * Measures progress as the number of distinct ship ids owned against the number of ships in the
 * item catalogue.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;

public class AllShipsProgressProvider implements ProgressProvider {
    @Override
    public long getCount(MainActivity mainActivity) {
        return mainActivity.getAppManager().getInventoryShipsService().getUniqueShipsIds().size();
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return mainActivity.getAppManager().getItemDao().getShips().size();
    }
}
