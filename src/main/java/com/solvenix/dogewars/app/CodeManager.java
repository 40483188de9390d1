package com.solvenix.dogewars.app;

import com.solvenix.dogewars.framework.StateServiceCodes;

/**
 * Redeems gift codes for the player: checks a typed code, remembers which codes were used and
 * grants their rewards. Private codes are bound to this install's number.
 */
public class CodeManager {

    private final MainActivity mainActivity;
    private final StateServiceCodes stateServiceCodes;

    public CodeManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.stateServiceCodes = mainActivity.getStateManager().getCodesStateCodes();
    }

    /**
     * Null when the text matches no code.
     */
    public CodesUtils.GameCode checkCode(String codeText) {
        return CodesUtils.checkCode(codeText, stateServiceCodes.getInstallNumber());
    }

    public boolean wasCodeUsed(String code) {
        return stateServiceCodes.wasCodeUsed(code);
    }

    /**
     * Marks the code used first, then grants its reward, so the reward can never be taken twice.
     */
    public void useCode(CodesUtils.GameCode gameCode) {
        stateServiceCodes.useCode(gameCode.code);
        gameCode.rewardItem.insertReward(mainActivity);
    }

    /**
     * The code dialog's way to the social pages; app.SocialMediaHelper does the work.
     */
    public static class SocialMediaHelper {
        public static void gotoInstagram(MainActivity mainActivity) {
            com.solvenix.dogewars.app.SocialMediaHelper.gotoInstagram(mainActivity);
        }
    }
}
