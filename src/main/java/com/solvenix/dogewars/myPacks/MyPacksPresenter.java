/*
 * Connects the owned-packs fragment to the main activity: it creates the fragment and installs
 * itself as its interface, serves stored or tutorial pack lists, and starts the pack-opening
 * screen for a tapped pack. Tutorial state is read and written straight through the main activity.
 * Back presses in the OPEN_MY_PACK phase open an exit-tutorial dialog and are consumed; otherwise
 * the main menu tutorial is refreshed and default handling applies.
 */
package com.solvenix.dogewars.myPacks;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateServiceGameStats;
import com.solvenix.dogewars.draw.PackOpenPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.tutorial.DialogExitTutorial;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPacksPresenter implements MyPacksFragment.ActivityInterface, StackablePresenter {
    private MainActivity mainActivity;
    private MyPacksFragment myPacksFragment;
    private DialogExitTutorial showExitTutorial = new DialogExitTutorial();

    public MyPacksPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        myPacksFragment = new MyPacksFragment();
        // Assigned before the fragment is returned, because initFragment reads it straight away.
        myPacksFragment.activityInterface = this;
        return myPacksFragment;
    }

    @Override
    public List<MyPack> getMyPacks() {
        // A new DAO per call, each opening and closing its own database connection.
        MyPacksDao mDao = new MyPacksDao(mainActivity, mainActivity.getAppManager().getPackDao());
        return mDao.getMyPacksList();
    }

    @Override
    public List<MyPack> getTutorialPacks() {
        StateServiceGameStats stateServiceGameStats = mainActivity.getStateManager().getStateServiceGameStats();
        TutorialPhase tutorialPhase = getTutorialPhase();
        // Empty in BACK_TO_MY_PACKS; otherwise one entry with id 0, the free pack once the plus75
        // tutorial pack was opened, else the plus75 pack. These entries are not stored rows.
        if (tutorialPhase == TutorialPhase.BACK_TO_MY_PACKS) {
            return new ArrayList<>();
        } else if (stateServiceGameStats.wasTutorialPack75Opened()) {
            return Arrays.asList(new MyPack(0, PackReward.FREE.getPackCode(), 1));

        } else {
            return Arrays.asList(new MyPack(0, PackReward.PLUS_75.getPackCode(), 1));
        }

    }

    @Override
    public void insertTutorialPack() {
        MyPacksDao mDao = new MyPacksDao(mainActivity, mainActivity.getAppManager().getPackDao());
        // Stores a real plus75 row, which also triggers the pack-objective check inside
        // insertCase.
        mDao.insertCase(new EventService(mainActivity), PackReward.PLUS_75);
    }


    @Override
    public void openPack(MyPack myPack) {
        // The lookup result is dereferenced directly, so the code must exist in the catalogue.
        Pack pack = mainActivity.getAppManager().getPackDao().findByCode(myPack.packCode);
        // Both branches differ only in the fourth argument, taken from the pack's forCard flag;
        // the row id is passed along either way.
        if (pack.forCard) {
            mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity, myPack.packCode, myPack.id, true, false, true));
        } else {
            mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity, myPack.packCode, myPack.id, false, false, true));
        }
    }

    @Override
    public boolean isTutorialActive() {
        return mainActivity.isTutorialActive();
    }

    @Override
    public TutorialPhase getTutorialPhase() {
        return mainActivity.getTutorialPhase();
    }

    @Override
    public void setTutorialPhase(TutorialPhase tutorialPhase) {
        mainActivity.setTutorialPhase(tutorialPhase);
    }

    @Override
    public boolean onBackPressed() {
        if (getTutorialPhase() == TutorialPhase.OPEN_MY_PACK) {
            showExitTutorial.showDialogExitTutorial(myPacksFragment, mainActivity);
            // Returning true marks the press as handled, so the screen stays while the dialog is
            // shown.
            return true;
        } else {
            mainActivity.refreshMainMenuTutorial();
            return StackablePresenter.super.onBackPressed();
        }

    }
}
