/*
 * Builds the ranks screen: inflates a layout holding a ViewPager and fills it with a
 * RankPagerAdapter over a fixed list of ranks, opening on the player's current rank.
 * activityInterface must be set before initFragment runs, since it supplies the rank and the pager
 * presenter.
 */
package com.solvenix.dogewars.ranks;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

import java.util.ArrayList;
import java.util.List;

public class RanksFragment extends FiveDragonsFragment {

    interface ActivityInterface {
        int getCurrentRank();

        long getCurrentXp();

        RankPagerPresenter getRankPagerPresenter();
    }

    private int[] ranks = new int[]{

            R.drawable.anakin_starfighter,
            R.drawable.skin_default,
            R.drawable.mini_bespin,
            R.drawable.pack_clone
    };

    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_ranks, container, false);
    }

    @Override
    protected void initFragment() {

        ViewPager viewPager = mainView.findViewById(R.id.view_pager);

        // List order is the rank index; xp is the amount that fills that rank's bar, e.g. 70 for
        // rank 0. The last entry can never offer a rank-up.
        List<RankItem> rankItemList = new ArrayList<>();
        RankItem rankItem = new RankItem();
        rankItem.imgResId = R.drawable.anakin_starfighter;
        rankItem.name = "silver 1";
        rankItem.xp = 70;
        rankItemList.add(rankItem);


        rankItem = new RankItem();
        rankItem.imgResId = R.drawable.skin_default;
        rankItem.name = "silver 4";
        rankItem.xp = 140;
        rankItemList.add(rankItem);

        rankItem = new RankItem();
        rankItem.imgResId = R.drawable.star_nonfavourite;
        rankItem.name = "Global Elite";
        rankItem.xp = 500;
        rankItemList.add(rankItem);

        // getRankPagerPresenter is called here, so the adapter gets its own presenter instance.
        viewPager.setAdapter(new RankPagerAdapter(activity, viewPager, activityInterface.getRankPagerPresenter(),
                rankItemList, activityInterface.getCurrentRank()));

        // Opens on the stored rank so the page with tasks is shown first.
        viewPager.setCurrentItem(activityInterface.getCurrentRank());
    }
}
