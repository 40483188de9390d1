/*
 * A stackable presenter that creates the catalogs fragment and sets itself as that fragment's
 * ActivityInterface. It keeps the MainActivity it was built with.
 */
package com.solvenix.dogewars.shop;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;

public class CatalogsPresenter implements CatalogsFragment.ActivityInterface, StackablePresenter {
    private MainActivity mainActivity;

    public CatalogsPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        CatalogsFragment fragment = new CatalogsFragment();
        // Assigned before the fragment is returned, so the fragment has its callback from the
        // start.
        fragment.activityInterface = this;
        return fragment;
    }



}
