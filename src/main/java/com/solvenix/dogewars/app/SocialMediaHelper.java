package com.solvenix.dogewars.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.rewardItems.RewardItem;

/**
 * Opens the game's store page and social page in the apps that handle them, and shows the reward
 * given for rating.
 */
public class SocialMediaHelper {

    private static final String INSTAGRAM_PROFILE = "instagram://user?username=dogewars_game";

    /**
     * Opens the store page of this app, for the player to rate it.
     */
    public static void rateThisApp(MainActivity mainActivity) {
        openUri(mainActivity, "market://details?id=" + mainActivity.getPackageName());
    }

    public static void gotoInstagram(MainActivity mainActivity) {
        openUri(mainActivity, INSTAGRAM_PROFILE);
    }

    /**
     * Grants the reward and shows it in the bottom sheet, which hides by itself.
     */
    public static void showReward(RewardItem rewardItem, MainActivity mainActivity) {
        View rewardView = MainActivity.createRewardView(rewardItem, mainActivity);
        rewardItem.insertReward(mainActivity);
        mainActivity.showInBottomSheet(rewardView, () -> {
        }, true);
    }

    private static void openUri(MainActivity mainActivity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mainActivity.showToast(mainActivity.getString(R.string.core_no_app_to_open));
        }
    }
}
