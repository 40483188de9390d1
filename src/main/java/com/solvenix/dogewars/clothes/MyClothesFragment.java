/*
 * Screen showing the portrait the player is wearing above a tabbed pager. Both come from the
 * ActivityInterface that MyClothesPresenter assigns when it creates the fragment. The pager
 * adapter and tab strip are wired in initFragment. The portrait is rebuilt from getClothesWearing
 * once the layout has given the container a size.
 */
package com.solvenix.dogewars.clothes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.SlidingTabLayout;

import java.util.List;

public class MyClothesFragment extends FiveDragonsFragment {

    private ViewGroup clothesView;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public interface ActivityInterface {
        PagerAdapter getPagerAdapter(FragmentManager fragmentManager);
        List<ClothDef> getClothesWearing();
    }

    /**
     * Package-private and assigned by MyClothesPresenter.createFragment. It must be set before
     * initFragment runs, because initFragment dereferences it.
     */
    ActivityInterface activityInterface;

    public MyClothesFragment() {
    }



    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_my_clothes, container, false);
    }

    @Override
    protected void initFragment() {
        clothesView = mainView.findViewById(R.id.clothes);

        viewPager = mainView.findViewById(R.id.viewpager);
        viewPager.setAdapter(activityInterface.getPagerAdapter(getChildFragmentManager()));

        slidingTabLayout = mainView.findViewById(R.id.sliding_tabs);
        // The ViewPager must already have its adapter before it is handed to the tab strip.
        slidingTabLayout.setViewPager(viewPager);

        slidingTabLayout.setCustomTabColorizer(new TabColorizer(getResources()));

        // The portrait is built from clothesView.getHeight(), which is meaningful only after
        // layout. That is why it is drawn from this callback and not directly here.
        initOnGlobalLayout(() -> refreshPortrait(clothesView));
    }

    private void refreshPortrait(ViewGroup clothesView) {
        // Cleared first so that a rebuild replaces the layers instead of stacking a second copy.
        clothesView.removeAllViews();
        for (ClothDef cloth : activityInterface.getClothesWearing()) {
            // The height is passed for both dimensions, so the 500x500 geometry maps onto a square
            // whose side equals the view's height.
            ClothHelper.initCloth(activity, cloth, clothesView, clothesView.getHeight(), clothesView.getHeight());
        }
    }


}
