/*
 * Acts as the listener for the minigames menu. createFragment hands this presenter to the
 * fragment. Each button callback builds a fresh presenter for the chosen game with the same
 * MainActivity and asks that activity to show it through gotoPresenter.
 */
package com.solvenix.dogewars.minigames;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.fs.FSMenuPresenter;
import com.solvenix.dogewars.game2048.Game2048Presenter;
import com.solvenix.dogewars.memory.MemoryPresenter;

public class MinigamesPresenter implements MinigamesFragment.MinigamesFragmentInterface, StackablePresenter {

    private MainActivity mainActivity;

    public MinigamesPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        return MinigamesFragment.newInstance(this);
    }

    @Override
    public void goto2048() {
        // A new presenter is made on every tap, so this class keeps no game state between visits.
        mainActivity.gotoPresenter(new Game2048Presenter(mainActivity));
    }

    @Override
    public void gotoFS() {
        mainActivity.gotoPresenter(new FSMenuPresenter(mainActivity));
    }

    @Override
    public void gotoMemory() {
        mainActivity.gotoPresenter(new MemoryPresenter(mainActivity));
    }
}
