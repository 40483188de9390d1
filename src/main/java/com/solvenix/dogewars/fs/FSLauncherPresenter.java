/*
 * Backs the flying-game fragment. It creates FsLauncherFragment and hands it the ship whose id is
 * stored in StateServiceFlappyStarfighter. It then receives the score when a run is submitted. The
 * best score is written on the calling thread. The objective update, the toast and the coin award
 * are posted to the UI thread with runOnUiThread.
 */
package com.solvenix.dogewars.fs;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateServiceFlappyStarfighter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.framework.utils.ActivityUtils;

public class FSLauncherPresenter implements FsLauncherFragment.FsLauncherFragmentInterface, StackablePresenter {

    private MainActivity mainActivity;
    private AppManager appManager;
    StateServiceFlappyStarfighter stateServiceFlappyStarfighter;
    InventoryShipsService inventoryShipsService;
    private EventService eventService;

    public FSLauncherPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.appManager = mainActivity.getAppManager();
        stateServiceFlappyStarfighter = mainActivity.getStateManager().getStateServiceFlappyStarfighter();
        inventoryShipsService = appManager.getInventoryShipsService();
        eventService = new EventService(mainActivity);
    }


    @Override
    public Fragment createFragment() {
        return FsLauncherFragment.newInstance(this);
    }

    @Override
    public InventoryShip getInventoryShip() {
        // Looks the ship up by the stored id on every call, so a changed selection is picked up.
        return inventoryShipsService.getInventoryShip(stateServiceFlappyStarfighter.getInventoryShipId());
    }

    @Override
    public void submitScore(int score) {
        // Only a strictly higher score replaces the best score and updates the objective; a tie or
        // lower score changes neither.
        if (score > (mainActivity.getStateManager().getStateServiceGameStats().getFSBestScore())) {
            this.mainActivity.getStateManager().getStateServiceGameStats().setFSBestScore(score);

            this.mainActivity.runOnUiThread(() -> {
                eventService.setObjective(AchievementType.FS_FLIGHT, score);
            });
        }

        // Every score pays 20 coins per point, e.g. 7 points give 140; a score of zero or below
        // pays nothing and shows no toast.
        final int coins = score * 20;
        if (coins > 0) {
            mainActivity.runOnUiThread(() -> {
                mainActivity.showToast(mainActivity.getString(R.string.you_earned_credits, ActivityUtils.formatNumber(coins)));
                mainActivity.addCoins(coins);
            });
        }
    }
}
