/*
 * Entry menu of the pack store. Four buttons send the host, through ActivityInterface, to the free
 * pack or to the EPISODE, FORCE_SIDE and OTHER categories; no button here opens CASES or REWARDS.
 * While the tutorial is active, the current phase picks one of two hints. GO_TO_PACKS advances to
 * CHOOSE_PACK_TYPE and points at the free button. BACK_TO_PACK_TYPES advances to BACK_TO_MENU and
 * shows a hint with no anchor view. Any other phase shows nothing.
 */
package com.solvenix.dogewars.packs;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;

public class PackMenuFragment extends FiveDragonsFragment {

    ActivityInterface activityInterface;

    public interface ActivityInterface {

        void gotoPacks(PackCategory packCategory);

        void gotoFreePack();

        boolean isTutorialActive();

        void setTutorialPhase(TutorialPhase tutorialPhase);

        TutorialPhase getTutorialPhase();
    }

    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater,
                                       ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.packs_menu, container, false);
    }

    @Override
    protected void initFragment() {

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.free)).setOnClickListener((v) -> {
            activityInterface.gotoFreePack();
        });
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.episodes)).setOnClickListener((v) -> {
            activityInterface.gotoPacks(PackCategory.EPISODE);
        });
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.force_side)).setOnClickListener((v) -> {
            activityInterface.gotoPacks(PackCategory.FORCE_SIDE);
        });
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.group)).setOnClickListener((v) -> {
            activityInterface.gotoPacks(PackCategory.OTHER);
        });

        // Each matching phase is advanced before its hint is shown, so opening this menu again no
        // longer matches that phase and the same hint does not repeat.
        if (activityInterface.isTutorialActive()) {
            Log.i("smok", "packMenuFragment "+activityInterface.getTutorialPhase());
            if (activityInterface.getTutorialPhase() == TutorialPhase.GO_TO_PACKS) {
                activityInterface.setTutorialPhase(TutorialPhase.CHOOSE_PACK_TYPE);
                TutorialHelper.makeTutorial(activity, mainView.findViewById(R.id.free), mainView, R.string.tutorial2,
                        0.3f, 0.29f, true, 1f, true, "leia",
                        false, true);
            } else if (activityInterface.getTutorialPhase() == TutorialPhase.BACK_TO_PACK_TYPES) {
                activityInterface.setTutorialPhase(TutorialPhase.BACK_TO_MENU);
                TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial4,
                        0.85f, 1f, false, 0.8f, true, "leia",
                        false, true);
            }

        }
    }
}
