package com.solvenix.dogewars.packs;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.PackOpenPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.myPacks.PackReward;
import com.solvenix.dogewars.tutorial.DialogExitTutorial;
import com.solvenix.dogewars.tutorial.TutorialPhase;

/**
 * Presenter for the pack categories menu. The free pack opens straight away, every other button
 * pushes the pack list of its category.
 */
public class PackMenuPresenter implements StackablePresenter, PackMenuFragment.ActivityInterface {
    private MainActivity mainActivity;
    private PackMenuFragment packMenuFragment;
    private DialogExitTutorial showExitTutorial = new DialogExitTutorial();

    public PackMenuPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        // A new fragment on every call: going back to this menu rebuilds it, so its tutorial step
        // runs again with the current phase.
        packMenuFragment = new PackMenuFragment();
        packMenuFragment.activityInterface = this;
        return packMenuFragment;
    }

    @Override
    public void gotoPacks(PackCategory packCategory) {
        mainActivity.gotoPresenter(new PackListPresenter(mainActivity, packCategory));
    }

    @Override
    public void gotoFreePack() {
        // The free pack costs 0, so it is opened without the buy dialog.
        mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity, PackReward.FREE.getPackCode(), true, false));
    }

    @Override
    public boolean isTutorialActive() {
        return mainActivity.isTutorialActive();
    }

    @Override
    public void setTutorialPhase(TutorialPhase tutorialPhase) {
        mainActivity.setTutorialPhase(tutorialPhase);
    }

    @Override
    public TutorialPhase getTutorialPhase() {
        return mainActivity.getTutorialPhase();
    }

    @Override
    public boolean onBackPressed() {
        // While the tutorial asks for the free pack, back shows the exit-tutorial dialog and is
        // consumed. Otherwise the main-menu tutorial is refreshed before the default handling.
        if (getTutorialPhase() == TutorialPhase.CHOOSE_PACK_TYPE) {
            showExitTutorial.showDialogExitTutorial(packMenuFragment, mainActivity);
            return true;
        } else {
            mainActivity.refreshMainMenuTutorial();
            return StackablePresenter.super.onBackPressed();
        }
    }
}
