/*
 * Hosts the app's main screen: it builds the ad containers, the toast and custom bottom sheets and
 * the top-sheet toaster that other code reaches through its show methods, and it keeps the
 * tutorial phase. On first launch it grants four starter cases once, guarded by a stored flag.
 * Background music runs in a BackgroundSoundService that is both started and bound. The bound
 * reference arrives asynchronously through mConnection, so every sound method checks it for null
 * and does nothing until the connection is made, and the lifecycle callbacks pause, resume and
 * finally unbind and stop the service.
 */
package com.solvenix.dogewars.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.extras.GameStatsPresenter;
import com.solvenix.dogewars.framework.FiveDragonsMainActivity;
import com.solvenix.dogewars.fs.FSLauncherPresenter;
import com.solvenix.dogewars.fs.InventoryShip;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.menu.MainMenu2Fragment;
import com.solvenix.dogewars.menu.MainMenuFragment;
import com.solvenix.dogewars.music.BackgroundSoundService;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.myPacks.PackReward;
import com.solvenix.dogewars.rewardItems.RewardItem;
import com.solvenix.dogewars.tutorial.TutorialPhase;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Random;

public class MainActivity extends FiveDragonsMainActivity implements AndroidFragmentApplication.Callbacks {

    private BottomSheetBehavior mToastSheetBehavior;
    private BottomSheetBehavior mCustomSheetBehavior;
    private ConstraintLayout mCustomBottomSheet;
    private ConstraintLayout mToastBottomSheet;
    private TextView toastText;
    private ViewGroup contentViewBottomSheet;
    private TopSheetToaster topSheetToaster;
    private Random random = new Random();
    /**
     * Starts at GO_TO_PACKS and changes only in onCreate or through setTutorialPhase;
     * isTutorialActive is true for any phase other than FINISHED.
     */
    private TutorialPhase tutorialPhase = TutorialPhase.GO_TO_PACKS;
    private BackgroundSoundService backgroundSoundService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startActivity();
        StateServiceGameStats stateServiceGameStats = getStateManager().getStateServiceGameStats();
        // A player who has already opened a pack skips the tutorial even if the finished flag was
        // never stored.
        if (stateServiceGameStats.wasTutorialFinished() || GameStatsPresenter.getOpenedPacks(this) > 0) {
            tutorialPhase = TutorialPhase.FINISHED;
        }
        if (GameConfig.ADS_ENABLED) {
            // The argument tells the ad setup whether the tutorial is still running.
            setupAdv(tutorialPhase != TutorialPhase.FINISHED);
        } else{
            findViewById(R.id.ad_view_container_up).setVisibility(View.GONE);
            findViewById(R.id.ad_view_container_down).setVisibility(View.GONE);
        }

        mToastBottomSheet = findViewById(R.id.toast_bottom_sheet);
        mToastSheetBehavior = BottomSheetBehavior.from(mToastBottomSheet);
        // Both sheets start hidden, and showToast and showInBottomSheet reveal them later.
        mToastSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastText = mToastBottomSheet.findViewById(R.id.toast_text);

        mCustomBottomSheet = findViewById(R.id.custom_bottom_sheet);
        mCustomSheetBehavior = BottomSheetBehavior.from(mCustomBottomSheet);
        mCustomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        contentViewBottomSheet = mCustomBottomSheet.findViewById(R.id.dialog_content);

        ViewGroup toastTopSheet = findViewById(R.id.toast_top_sheet);
        topSheetToaster = new TopSheetToaster(toastTopSheet, this);
        // The flag is stored before the cases are inserted, so the starter cases are granted at
        // most once per stored game state.
        if (!stateServiceGameStats.wasStartPacksRecieved()) {
            stateServiceGameStats.setStartPacksRecieved();
            MyPacksDao myPacksDao = new MyPacksDao(this, getAppManager().getPackDao());
            // insertCase receives an EventService bound to this activity; topSheetToaster is
            // already set at this point, so any top-sheet toast that follows has a view to show
            // in.
            EventService eventService = new EventService(this);
            myPacksDao.insertCase(eventService, PackReward.SHIP);
            myPacksDao.insertCase(eventService, PackReward.REBEL);
            myPacksDao.insertCase(eventService, PackReward.CLONE);
            myPacksDao.insertCase(eventService, PackReward.MAND);
        }
        playBackgroundSound();
    }

    private void addAllCards() {
        for (Card card : getAppManager().getItemDao().getCards()) {
            getAppManager().getInventoryCardService().addToInventory(card);

        }
    }

    @Override
    public void exit() {
    }

    public Random getRandom() {
        return random;
    }

    public int getAdsViewHeight() {
        return 0;
    }

    public void launchFlappyStarfighter(InventoryShip ship) {
        gotoPresenter(new FSLauncherPresenter(this));
    }

    public void refreshMainMenuPortrait() {
        Log.i("smok", "Reference: " + menuFragment.getMainMenuFragment());
    }

    public void refreshMainMenuTutorial() {
        MainMenuFragment mainMenuFragment = menuFragment.getMainMenuFragment();
        Log.i("smok", "Reference: " + mainMenuFragment);
        if (mainMenuFragment != null && mainMenuFragment.isInActiveState()) {
            mainMenuFragment.refreshMainMenuTutorial();
        }
        MainMenu2Fragment mainMenu2Fragment = menuFragment.getMainMenu2Fragment();
        if (mainMenu2Fragment != null && mainMenu2Fragment.isInActiveState()) {
            mainMenu2Fragment.refreshMainMenu2Tutorial();
        }
    }

    public void showToast(String text) {
        ToastHelper.showToast(mToastSheetBehavior, text, toastText, 2000);
    }

    public void hideCustomBottomSheet() {
        mCustomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void showInBottomSheet(View view, Runnable hideCallback, boolean disableHiding) {
        // Old content is removed first, so the sheet holds one view at a time.
        contentViewBottomSheet.removeAllViews();
        contentViewBottomSheet.addView(view);
        // disableHiding selects the ToastHelper overload with a 2000 ms duration; otherwise the
        // overload taking false is used, and both receive hideCallback.
        if (disableHiding) {
            ToastHelper.showToast(mCustomSheetBehavior, 2000, hideCallback);
        } else {
            ToastHelper.showToast(mCustomSheetBehavior, false, hideCallback);
        }
    }

    public ViewGroup getCustomBottomSheetContentView() {
        return findViewById(R.id.dialog_content);
    }

    public static View createRewardView(RewardItem rewardItem, MainActivity mainActivity) {
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        // Inflated against the sheet content view for its layout params but not attached, so
        // showInBottomSheet or the caller must add it.
        View view = inflater.inflate(R.layout.dialog_reward, mainActivity.getCustomBottomSheetContentView(), false);
        ViewGroup rewardContainer = view.findViewById(R.id.reward_container);
        rewardItem.fillReward(mainActivity, rewardContainer, true);
        return view;
    }

    public void showTopSheet(TopSheetToaster.TopSheetToast topSheetToast) {
        topSheetToaster.showTopSheet(topSheetToast);
    }

    public TutorialPhase getTutorialPhase() {
        return tutorialPhase;
    }

    public boolean isTutorialActive() {
        return tutorialPhase != TutorialPhase.FINISHED;
    }

    public void setTutorialPhase(TutorialPhase tutorialPhase) {
        this.tutorialPhase = tutorialPhase;
    }

    public void playBackgroundSound() {
        // Bind to LocalService
        Intent intent = new Intent(this, BackgroundSoundService.class);
        // Starting before binding keeps the service alive on its own, which is why onDestroy both
        // unbinds and stops it.
        startService(intent);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void stopBackgroundSound() {
        Intent serviceIntent = new Intent(this, BackgroundSoundService.class);
        stopService(serviceIntent);
    }

    /**
     * A field initializer, so it exists from construction, before onCreate calls
     * playBackgroundSound and binds with it.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            BackgroundSoundService.LocalBinder binder = (BackgroundSoundService.LocalBinder) service;
            // Until this runs, backgroundSoundService is null and the pause, resume, fade and
            // volume calls are skipped.
            backgroundSoundService = binder.getServiceInstance();
        }

        public void onServiceDisconnected(ComponentName arg0) {
            backgroundSoundService = null;
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Null before the connection is made or after a disconnect, and pausing is skipped in that
        // case.
        if (backgroundSoundService != null) {
            backgroundSoundService.pause();
        }
    }

    public void onResume() {
        super.onResume();
        if (backgroundSoundService != null) {
            backgroundSoundService.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding alone would leave the started service running; stopService then ends it.
        unbindService(mConnection);
        stopBackgroundSound();
    }

    public void fadeOutMainSound() {
        if (backgroundSoundService != null) {
            backgroundSoundService.fadeOutMainSound();
        }
    }

    public void fadeInMainSound() {
        if (backgroundSoundService != null) {
            backgroundSoundService.fadeInMainSound();
        }
    }

    public void setVolume(float volume) {
        if (backgroundSoundService != null) {
            backgroundSoundService.setVolume(volume);
        }
    }
}
