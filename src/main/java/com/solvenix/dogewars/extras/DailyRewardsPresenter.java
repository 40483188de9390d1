/*
 * Hosts the daily rewards screen for MainActivity by creating the fragment and answering its
 * calls. A fixed seven-entry table maps each day to a reward item. That table is used both for the
 * grid preview and for the grant, which adds the reward, shows it in a bottom sheet and fires
 * events.
 */
package com.solvenix.dogewars.extras;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.myPacks.PackReward;
import com.solvenix.dogewars.rewardItems.CoinsRewardItem;
import com.solvenix.dogewars.rewardItems.PackRewardItem;
import com.solvenix.dogewars.rewardItems.RewardItem;

public class DailyRewardsPresenter implements DailyRewardsFragment.DailyRewardFragmentInterface, StackablePresenter {
    private MainActivity mainActivity;
    /**
     * Indexed by day - 1: day 1 gives 300 coins, day 3 the EPISODE_4 pack and day 7 800 coins.
     */
    private RewardItem[] packRewards = new RewardItem[]{

            new CoinsRewardItem(300),
            new CoinsRewardItem(400),
            new PackRewardItem(PackReward.EPISODE_4),
            new PackRewardItem(PackReward.EPISODE_5),
            new CoinsRewardItem(700),
            new CoinsRewardItem(750),
            new CoinsRewardItem(800),
    };

    public DailyRewardsPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        return DailyRewardsFragment.newInstance(this);
    }

    @Override
    public void insertRewardAndShow(int day) {
        // The day must be between 1 and 7, or this throws ArrayIndexOutOfBoundsException; day 5
        // uses index 4, which is 700 coins.
        RewardItem rewardItem = packRewards[day - 1];
        rewardItem.insertReward(mainActivity);
        showRewardToast(rewardItem);
        EventService eventService = new EventService(mainActivity);
        eventService.onDailyRewardRecieved();
        // Day 7 fires an extra event on top of the general daily-reward event.
        if (day == 7) {
            eventService.onDailyReward7Recieved();
        }
    }

    private void showRewardToast(RewardItem rewardItem) {
        View rewardView = MainActivity.createRewardView(rewardItem, mainActivity);
        // Only coin rewards have their value text recoloured to white; other reward views are
        // shown as created.
        if (rewardItem instanceof CoinsRewardItem) {
            TextView textView = rewardView.findViewById(R.id.coins_value);
            textView.setTextColor(mainActivity.getResources().getColorStateList(R.color.white));
        }
        mainActivity.showInBottomSheet(rewardView, () -> {
        }, true);
    }


    @Override
    public DailyRewardDao getDailyRewardDao() {
        // Builds a new DAO on each call with the uid read right now; the fragment calls this once
        // in initFragment, so its DAO keeps that uid, which may be null.
        return new DailyRewardDao(mainActivity, mainActivity.getStateManager().getStateServiceGameStats().getUid());
    }

    @Override
    public RewardItem getPackRewardAt(int positionWithOffset) {
        // The position is 1-based, matching the fragment's day numbers.
        return packRewards[positionWithOffset - 1];
    }

    @Override
    public void showToast(String getString) {
        mainActivity.showToast(getString);
    }

}
