/*
 * Measures progress as the number of packs held, summed across pack entries, against a fixed
 * target.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.myPacks.MyPack;
import com.solvenix.dogewars.myPacks.MyPacksPresenter;

public class MyPacksAmountProgressProvider implements ProgressProvider {
    long total;

    MyPacksAmountProgressProvider(int total) {
        this.total = total;
    }

    @Override
    public long getCount(MainActivity mainActivity) {
        int count = 0;
        for (MyPack myPack : new MyPacksPresenter(mainActivity).getMyPacks()) {
            count += myPack.quantity;
        }
        return count;
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return total;
    }
}
