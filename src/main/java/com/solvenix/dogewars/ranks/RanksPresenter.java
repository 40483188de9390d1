/*
 * Creates the ranks fragment and answers its queries from StateServiceRanks, handing it a new
 * RankPagerPresenter on each request.
 */
package com.solvenix.dogewars.ranks;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;

public class RanksPresenter implements RanksFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;
    private StateServiceRanks stateServiceRanks;

    public RanksPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.stateServiceRanks = this.mainActivity.getAppManager().getStateManager().getStateServiceRanks();
    }

    @Override
    public Fragment createFragment() {
        RanksFragment ranksFragment = new RanksFragment();
        // The fragment reads this reference in initFragment, so it is set before the fragment is
        // returned.
        ranksFragment.activityInterface = this;
        return ranksFragment;
    }

    @Override
    public int getCurrentRank() {
        return stateServiceRanks.getRank();
    }

    @Override
    public long getCurrentXp() {
        return stateServiceRanks.getXp();
    }

    @Override
    public RankPagerPresenter getRankPagerPresenter() {
        // A new instance per call; instances share state only through StateServiceRanks.
        return new RankPagerPresenter(mainActivity);
    }
}
