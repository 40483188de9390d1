/*
 * Drives screen navigation with a stack of StackablePresenter objects on top of
 * FiveDragonsFragmentManager. gotoPresenter pushes a presenter and shows the fragment it creates.
 * The back key first asks the top presenter, then pops it and shows the one below with back
 * animations, and returns to the main menu when the stack empties. On the main menu itself, a
 * second back press within two seconds is reported as unhandled so the activity can exit.
 */
package com.solvenix.dogewars.framework;

import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;

import java.util.Stack;

public class NavigationManager {
    /**
     * Minimum gap, in milliseconds, between two forward navigations.
     */
    private static final long TIME_INTERVAL_NEXT_CLICK = 250;
    private static final  int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press that showed the exit toast; 0 until the first one.
     */
    private long mBackPressed;

    /**
     * The bottom entry is the first screen opened from the menu and the top entry is the one on
     * screen.
     */
    private Stack<StackablePresenter> backStack = new Stack<>();
    private FiveDragonsFragmentManager fiveDragonsFragmentManager;
    private AppCompatActivity activity;
    private long lastClickedTime;

    public NavigationManager(AppCompatActivity activity, int fragmentContainerId, int menuFragmentContainerId) {
        this.fiveDragonsFragmentManager = new FiveDragonsFragmentManager(activity, fragmentContainerId, menuFragmentContainerId);
        this.activity = activity;
    }

    public void init(Fragment menuFragment) {
        fiveDragonsFragmentManager.clearAllFragments();
        fiveDragonsFragmentManager.replaceMainMenuFragment(menuFragment);
    }

    /**
     * Returns false only for a second press on the main menu within TIME_INTERVAL. Example: a
     * toast at 10000 ms sets mBackPressed, and a press at 11500 ms finds 10000 + 2000 > 11500 and
     * returns false; a press at 12500 ms would show the toast again instead.
     */
    public boolean onBackPressed() {
        if (fiveDragonsFragmentManager.currentFragment != null) {
            onBackPressedFragment();
        } else {
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) return false;
            else {
                ((MainActivity) activity).showToast(activity.getString(R.string.tap_back_to_exit));
                mBackPressed = System.currentTimeMillis();
            }
        }
        return true;
    }

    public void clearBackStack() {
        backStack.clear();
    }

    public void gotoPresenter(StackablePresenter stackablePresenter) {
        gotoPresenter(stackablePresenter, true);
    }

    public void gotoPresenter(StackablePresenter stackablePresenter, boolean nextOrBack) {
        // Opening the presenter already on top is ignored; the match uses isEqual rather than
        // identity.
        if (!backStack.empty() && backStack.peek().isEqual(stackablePresenter)) {
            Log.i("smok","Presenter called twice: " + stackablePresenter.getClass());
        } else {
            long actualTime = SystemClock.uptimeMillis();
            // Forward calls less than 250 ms apart are dropped. Math.abs also treats a
            // lastClickedTime ahead of the clock as recent. Going back is never dropped, since
            // the screen it returns to has already left the stack.
            if (!nextOrBack || Math.abs(actualTime - lastClickedTime) > TIME_INTERVAL_NEXT_CLICK) {
                lastClickedTime = actualTime;
                backStack.add(stackablePresenter);
                replaceFragment(stackablePresenter.createFragment(), nextOrBack);
            } else {
                Log.i("smok","Presenter called to quick: " + stackablePresenter.getClass());
            }
        }
    }

    public void gotoSimpleFragment(Class<? extends Fragment> clazzFragment, boolean nextOrBack) {
        gotoPresenter(new SimplePresenter(clazzFragment), nextOrBack);
    }

    public void gotoSimpleFragment(Class<? extends Fragment> clazzFragment) {
        gotoSimpleFragment(clazzFragment, true);
    }


    private void replaceFragment(Fragment fragment, boolean nextOrBack) {
        fiveDragonsFragmentManager.replaceFragment(fragment, nextOrBack);
    }


    /**
     * Example with stack [A, B]: if B.onBackPressed returns true, B has handled the key and
     * nothing changes. Otherwise B is popped, then A is popped too and passed to gotoPresenter
     * with false, which skips the click throttle, pushes A back and shows a new fragment from A,
     * leaving [A].
     */
    private void onBackPressedFragment() {
        if (backStack.isEmpty()) {
            // Reached when a screen is showing but no presenter is on the stack.
            fiveDragonsFragmentManager.gotoMainMenu();
        } else {
            StackablePresenter stackablePresenter = backStack.peek();
            boolean returnBack = stackablePresenter.onBackPressed();
            if (!returnBack) {
                backStack.pop();
                if (backStack.isEmpty()) {
                    fiveDragonsFragmentManager.gotoMainMenu();
                } else {
                    StackablePresenter pop = backStack.pop();
                    gotoPresenter(pop, false);
                }
            }
        }
    }

    /**
     * Swaps the top presenter for a new one without growing the stack. Example: [A, B] replaced by
     * C gives [A, C]; if C equals A, gotoPresenter ignores it and B is pushed back, giving [A, B].
     */
    public void replacePresenter(StackablePresenter stackablePresenter) {
        StackablePresenter replaced = null;
        if (!backStack.empty()) {
            replaced = backStack.pop();
        }
        int depth = backStack.size();
        gotoPresenter(stackablePresenter);
        // If the new presenter was not pushed, the old top is still showing, so it goes back.
        if (replaced != null && backStack.size() == depth) {
            backStack.push(replaced);
        }
    }

    public FiveDragonsFragmentManager getFiveDragonsFragmentManager() {
        return fiveDragonsFragmentManager;
    }
}
