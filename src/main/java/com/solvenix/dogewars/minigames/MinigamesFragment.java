/*
 * Shows the minigames menu and turns taps on its three buttons into navigation calls on a listener
 * supplied at creation. newInstance stores that listener on the fragment, createMainView inflates
 * the menu layout, and initFragment then looks the buttons up in mainView, so the view must exist
 * before the buttons are wired.
 */
package com.solvenix.dogewars.minigames;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;

public class MinigamesFragment extends FiveDragonsFragment {

    protected MinigamesFragmentInterface activityInterface;

    public static MinigamesFragment newInstance(MinigamesFragmentInterface activityInterface) {
        MinigamesFragment menuFragment = new MinigamesFragment();
        // activityInterface must be non-null, because every button click calls it without a check.
        menuFragment.activityInterface = activityInterface;
        return menuFragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.menu_minigames, container, false);
    }

    @Override
    protected void initFragment() {
        // Each looked-up view goes through addScaleOnPress, and the click listener is set on
        // whatever view that call returns.
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.memory)).setOnClickListener(view -> activityInterface.gotoMemory());
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.game_2048)).setOnClickListener(view -> activityInterface.goto2048());
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.fs)).setOnClickListener(view -> activityInterface.gotoFS());
    }

    public interface MinigamesFragmentInterface {
        void goto2048();
        void gotoMemory();
        void gotoFS();
    }
}
