/*
 * Backs the planet list screen. It creates a PlanetListFragment wired to itself and serves the
 * planet list from the app manager's planet DAO on each request. It keeps the list's saved layout
 * state in a field that outlives each fragment instance. gotoPack switches the main activity to a
 * pack-opening presenter for the given pack code.
 */
package com.solvenix.dogewars.fs;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.PackOpenPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;

import java.util.List;

public class PlanetListPresenter implements PlanetListFragment.ActivityInterface, StackablePresenter {
    private MainActivity mainActivity;
    /**
     * This is null until the first fragment stops, and afterwards holds the state most recently
     * saved by onStop.
     */
    private Parcelable recyclerState;

    public PlanetListPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public Fragment createFragment() {
        PlanetListFragment planetListFragment = new PlanetListFragment();
        planetListFragment.activityInterface = this;
        return planetListFragment;
    }

    @Override
    public void setRecyclerState(Parcelable parcelable) {
        recyclerState = parcelable;
    }

    @Override
    public Parcelable getRecyclerStateCurrentSubType() {
        return recyclerState;
    }

    @Override
    public List<Planet> getPlanetList() {
        return mainActivity.getAppManager().getPlanetDao().getList();
    }

    public void gotoPack(String packCode) {
        mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity, packCode, false, false));
    }
}
