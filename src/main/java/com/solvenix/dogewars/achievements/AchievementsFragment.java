/*
 * Shows the achievements list and lets the player claim a reward by tapping an entry. The hosting
 * presenter is set into activityInterface before the view is built. It supplies the data, gates
 * taps, grants and shows the reward, and keeps the scroll state across stops. Claimed status is
 * read and written through an AchievementProgressDao keyed by achievement code.
 */
package com.solvenix.dogewars.achievements;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.ItemOffsetDecoration;
import com.solvenix.dogewars.ranks.RanksPresenter;
import com.solvenix.dogewars.rewardItems.RewardItem;

import java.util.List;

public class AchievementsFragment extends FiveDragonsFragment {

    /**
     * Must be set by the creator before initFragment runs, because it is dereferenced there
     * without a check.
     */
    ActivityInterface activityInterface;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private AchievementProgressDao achievementProgressDao;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_achievement_list, container, false);
    }

    /**
     * Wires the ranks button, builds the list with its spacing, and restores any saved scroll
     * position.
     */
    @Override
    public void initFragment() {
        mainView.findViewById(R.id.goto_ranks).setOnClickListener(v -> ((MainActivity) activity).gotoPresenter(new RanksPresenter((MainActivity) activity)));
        recyclerView = mainView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        this.achievementProgressDao = new AchievementProgressDao(activity);

        layoutManager = new LinearLayoutManager(activity);
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        recyclerView.setLayoutManager(llm);

        final List<AchievementProgress> myDataset = activityInterface.getAchievementProgress();
        adapter = new AchievementAdapter(myDataset, activity,
                new AchievementAdapter.ViewHolderClickListener() {

                    // A tap claims only when the host allows taps and the code is not yet claimed.
                    // The status is written before the reward is shown, so a repeat tap on the
                    // same entry finds it claimed and does nothing. notifyDataSetChanged then
                    // redraws every row.
                    @Override
                    public void onItemClickListener(View view, int position) {
                        if (activityInterface.isCanClickAchievement()) {
                            AchievementProgress achievementProgress = myDataset.get(position);
                            Log.i("smok", "try to claim: " + achievementProgress.achievement.code);
                            if (!achievementProgressDao.getClaimed(achievementProgress.achievement.code)) {
                                Log.i("smok", "not claimed: " + achievementProgress.achievement.code);
                                achievementProgressDao.setStatusClaimed(achievementProgress.achievement.code);
                                activityInterface.showToast(achievementProgress.achievement.rewardItem);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration =
                new ItemOffsetDecoration(getStdSpacing(activity));
        recyclerView.addItemDecoration(itemDecoration);

        // The host returns the state saved by onStop, so coming back to the screen keeps the
        // scroll position; the state is null on first show.
        Parcelable recyclerState = activityInterface.getRecyclerStateCurrentSubType();
        if (recyclerState != null) {
            layoutManager.onRestoreInstanceState(recyclerState);
        }
    }

    /**
     * Returns 1.5% of the screen width in pixels, truncated. A 1080-pixel-wide display gives 1080
     * / 100 * 1.5 = 16.2, so 16.
     */
    public static int getStdSpacing(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float dpSize = displayMetrics.widthPixels;
        return (int) (dpSize / 100 * 1.5f);
    }

    public interface ActivityInterface {

        List<AchievementProgress> getAchievementProgress();

        void setRecyclerState(Parcelable recyclerState);

        Parcelable getRecyclerStateCurrentSubType();

        void showToast(RewardItem rewardItem);

        boolean isCanClickAchievement();
    }

    @Override
    public void onStop() {
        // recyclerView is null if initFragment never ran, and then there is no layout state to
        // save.
        if (recyclerView!= null) {
            activityInterface.setRecyclerState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
