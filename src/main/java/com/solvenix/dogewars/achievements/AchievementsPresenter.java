/*
 * Backs the achievements screen: it creates the fragment and builds the list of achievements with
 * their current and target counts. When an achievement is claimed, it grants and displays the
 * reward and blocks further claims while the reward sheet is open. It also holds the list's scroll
 * state between fragment stops, so a recreated fragment can restore it.
 */
package com.solvenix.dogewars.achievements;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.rewardItems.CoinsRewardItem;
import com.solvenix.dogewars.rewardItems.RewardItem;

import java.util.ArrayList;
import java.util.List;

public class AchievementsPresenter implements AchievementsFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;
    private Parcelable recyclerState;
    /**
     * Starts true, is cleared while a reward sheet is showing, and is set again by the sheet's
     * callback.
     */
    private boolean canClickAchievement = true;
    private AchievementTypeProgressDao achievementTypeProgressDao;

    public AchievementsPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        achievementTypeProgressDao = new AchievementTypeProgressDao(mainActivity);
    }

    /**
     * Injects itself as the fragment's host before returning it, which initFragment needs.
     */
    @Override
    public Fragment createFragment() {
        AchievementsFragment fragment = new AchievementsFragment();
        fragment.activityInterface = this;
        return fragment;
    }

    @Override
    public List<AchievementProgress> getAchievementProgress() {
        List<Achievement> achievementList = AchievementDao.getInstance().getAchievementsList();
        achievementTypeProgressDao.getProgressMap();
        List<AchievementProgress> result = new ArrayList<>();
        for (Achievement achievement : achievementList) {
            result.add(new AchievementProgress(achievement,
                    achievement.getCount(mainActivity), achievement.getTotal(mainActivity)));
        }
        return result;
    }

    @Override
    public void setRecyclerState(Parcelable recyclerState) {
        this.recyclerState = recyclerState;
    }

    @Override
    public Parcelable getRecyclerStateCurrentSubType() {
        return recyclerState;
    }

    @Override
    public void showToast(RewardItem rewardItem) {
        View rewardView = MainActivity.createRewardView(rewardItem, mainActivity);
        if (rewardItem instanceof CoinsRewardItem) {
            TextView textView = rewardView.findViewById(R.id.coins_value);
            textView.setTextColor(mainActivity.getResources().getColorStateList(R.color.white));
        }
        rewardItem.insertReward(mainActivity);

        canClickAchievement = false;
        mainActivity.showInBottomSheet(rewardView, () -> {
            canClickAchievement = true;
        }, true);
    }

    @Override
    public boolean isCanClickAchievement() {
        return canClickAchievement;
    }

}
