/*
 * Asks the player to confirm leaving the tutorial through a red-buttoned decision dialog;
 * isConfirmClicked reports the flag of the same ShowDialogDecision instance.
 */
package com.solvenix.dogewars.tutorial;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;

public class DialogExitTutorial {

    private ShowDialogDecision showDialogDecision = new ShowDialogDecision();

    public void showDialogExitTutorial(final Fragment fragment, final MainActivity mainActivity) {
        showDialogDecision.showDialogDecision(fragment, mainActivity, R.string.tutorial_are_you_sure_exit, true, new Runnable() {
            @Override
            public void run() {
                // Runs only on confirm: the phase and the stored stats are both set to finished
                // before navigating back.
                mainActivity.setTutorialPhase(TutorialPhase.FINISHED);
                mainActivity.getStateManager().getStateServiceGameStats().setTutorialFinished();
                mainActivity.onBackPressed();
            }
        });
    }

    public boolean isConfirmClicked() {
        return showDialogDecision.isConfirmClicked();
    }
}
