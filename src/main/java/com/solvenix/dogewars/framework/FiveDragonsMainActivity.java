/*
 * Hosts the game's navigation and coin display. Subclasses call startActivity to wire it up: it
 * finds the coin text view, gets the shared AppManager from the application and its StateManager,
 * then builds NavigationManager over the screen and menu containers and installs the sliding tabs
 * menu. Coin changes go through StateManager's coin service and are then mirrored to the text
 * view. Back presses go to NavigationManager first and fall back to the default handling only when
 * it declines them. Members that use stateManager or navigationManager need startActivity to have
 * run first.
 */
package com.solvenix.dogewars.framework;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.AdvertisementActivity;
import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.GameConfig;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateManager;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.view.SlidingTabsFragment;

import java.util.Random;

public class FiveDragonsMainActivity extends AdvertisementActivity {

    private TextView coinsTextView;
    private StateManager stateManager;
    protected SlidingTabsFragment menuFragment;

    private NavigationManager navigationManager;
    private Menu menu;
    private AppManager appManager;
    public Random rand = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no arguments, so it is separate from Activity's startActivity(Intent).
     */
    protected void startActivity() {
        coinsTextView = (TextView) findViewById(R.id.suchPointsCount);
        // The cast holds only when the application object is an OpenPackApplication; otherwise it
        // throws ClassCastException.
        appManager = ((OpenPackApplication) getApplicationContext()).getAppManager();
        stateManager = appManager.getStateManager();
        updateCoinsMenuItem();
        menuFragment = new SlidingTabsFragment();
        navigationManager = new NavigationManager(this, R.id.fragment_container, R.id.main_menu_content_fragment);
        navigationManager.init(menuFragment);
    }

    public void setSupportActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        updateCoinsMenuItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // With ads disabled, the coins action grants 1000000 coins, saved and shown through
        // addCoins; otherwise the item falls through to the default handling.
        if (!GameConfig.ADS_ENABLED && id == R.id.action_coins) {
            addCoins(1000000);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Log.i("main", "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public AppManager getAppManager() {
        return appManager;
    }

    /**
     * Saves first, then refreshes the label and checks objectives of type CREDITS.
     */
    public void addCoins(int add) {
        persistAddCoins(add);
        updateAfterAddCoins();
    }

    public void persistAddCoins(int add) {
        stateManager.getStateServiceCoins().addCoins(add);
    }

    public void updateAfterAddCoins() {
        updateCoinsMenuItem();
        // The cast requires this activity to be a MainActivity; otherwise it throws
        // ClassCastException.
        new EventService((MainActivity) this).showObjectivesIfFinished(AchievementType.CREDITS);
    }

    /**
     * Before startActivity, stateManager is null and the label is left unchanged.
     */
    public void updateCoinsMenuItem() {
        if (stateManager != null) {
            long suchPointsVal = stateManager.getStateServiceCoins().getCoins();
            coinsTextView.setText(ActivityUtils.formatPrice(suchPointsVal));
        }
    }

    public long getCoins() {
        return stateManager.getStateServiceCoins().getCoins();
    }

    /**
     * When NavigationManager handles the press, the coin label is refreshed; when it declines, the
     * default handling runs, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (navigationManager.onBackPressed()) {
            updateCoinsMenuItem();
        } else {
            super.onBackPressed();
        }
    }

    public void gotoPresenter(StackablePresenter stackablePresenter) {
        navigationManager.gotoPresenter(stackablePresenter);
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    /**
     * Passes the change to the coin service's addCoinsNoPersist and does not refresh the label;
     * persistCoins is the matching call on the same service.
     */
    public void addCoinsNoPersist(int amount) {
        stateManager.getStateServiceCoins().addCoinsNoPersist(amount);
    }

    public void persistCoins() {
        stateManager.getStateServiceCoins().persistCoins();
    }

    public void replacePresenter(StackablePresenter stackablePresenter) {
        navigationManager.replacePresenter(stackablePresenter);
    }

    /**
     * The result is ignored, so with no screen open this either shows the exit toast or does
     * nothing, and it never finishes the activity.
     */
    public void goBack() {
        navigationManager.onBackPressed();
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the window, and the display stays on until stopKeepingScreenOn
     * clears it.
     */
    public void keepScreenOn() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stopKeepingScreenOn() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
