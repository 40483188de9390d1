/*
 * Opens the rewards screen and supplies the reward table used by that screen and by
 * Game2048DrawService: seventeen entries ordered by tile value from 2 to 131072.
 */
package com.solvenix.dogewars.game2048;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.StackablePresenter;

import java.util.ArrayList;
import java.util.List;

public class Rewards2048Presenter implements StackablePresenter, Rewards2048Fragment.ActivityInterface {
    @Override
    public Fragment createFragment() {
        return Rewards2048Fragment.newInstance(this);
    }

    @Override
    public List<Reward2048> get2048RewardsList() {
        // A new list is built on each call, so one caller's changes never reach another.
        // Game2048DrawService reads entries by index 0 to 16, so adding, removing or reordering
        // entries changes which bucket each range fills. From the 2048 entry on, the ranges
        // overlap; for example, 86 lies in five of them.
        List<Reward2048> list = new ArrayList<>();

        list.add(new Reward2048(R.drawable.game_2, 45, 47));
        list.add(new Reward2048(R.drawable.game_4, 48, 50));
        list.add(new Reward2048(R.drawable.game_8, 51, 52));
        list.add(new Reward2048(R.drawable.game_16, 53, 55));
        list.add(new Reward2048(R.drawable.game_32, 56, 59));
        list.add(new Reward2048(R.drawable.game_64, 60, 63));
        list.add(new Reward2048(R.drawable.game_128, 64, 67));
        list.add(new Reward2048(R.drawable.game_256, 68, 72));
        list.add(new Reward2048(R.drawable.game_512, 73, 77));
        list.add(new Reward2048(R.drawable.game_1024, 78, 82));
        list.add(new Reward2048(R.drawable.game_2048, 83, 87));
        list.add(new Reward2048(R.drawable.game_4096, 84, 87));
        list.add(new Reward2048(R.drawable.game_8192, 85, 88));
        list.add(new Reward2048(R.drawable.game_16384, 86, 88));
        list.add(new Reward2048(R.drawable.game_32768, 86, 89));
        list.add(new Reward2048(R.drawable.game_65536, 87, 89));
        list.add(new Reward2048(R.drawable.game_131072, 90));

        return list;
    }
}
