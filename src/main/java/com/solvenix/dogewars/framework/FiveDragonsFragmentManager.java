/*
 * Swaps fragments in an activity with two containers, one for the main menu and one for the
 * current screen, and keeps only one of them visible. replaceFragment puts a screen in the screen
 * container, and the first screen shown after the menu hides the menu container once its
 * transaction commits; gotoMainMenu reverses this. currentFragment is the shared state that
 * decides whether a transition animates and whether the containers must be swapped, and every
 * removal resets it to null.
 */
package com.solvenix.dogewars.framework;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvenix.dogewars.R;

import java.util.List;

public class FiveDragonsFragmentManager {

    private AppCompatActivity activity;
    private View fragmentContainer;
    /**
     * Last fragment passed to replaceFragment, or null while the main menu is showing;
     * NavigationManager reads it to decide how a back press is handled.
     */
    public Fragment currentFragment;
    private View menuFragmentContainer;
    private View topBarView;
    private int fragmentContainerId;
    private int menuFragmentContainerId;

    public FiveDragonsFragmentManager(AppCompatActivity activity, int fragmentContainerId, int menuFragmentContainerId) {
        this.activity = activity;
        this.fragmentContainer = this.activity.findViewById(fragmentContainerId);
        this.fragmentContainerId = fragmentContainerId;
        this.menuFragmentContainerId = menuFragmentContainerId;
        this.menuFragmentContainer = this.activity.findViewById(menuFragmentContainerId);
        // showMainMenu resets this bar's horizontal offset to 0 each time the menu appears.
        this.topBarView = this.activity.findViewById(R.id.activity_main_top_bar);
    }

    /**
     * Removes every fragment the support manager holds, the menu included, each in its own
     * transaction; commitAllowingStateLoss lets this run even after state has been saved.
     */
    public void clearAllFragments() {

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(fragment).commitAllowingStateLoss();
                }
            }
        }
        currentFragment = null;
    }

    /**
     * Uses commit rather than commitAllowingStateLoss, so it must run before the activity saves
     * its state, or the fragment manager throws IllegalStateException.
     */
    public void replaceMainMenuFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(this.menuFragmentContainerId, fragment);

        fragmentTransaction.commit();
    }

    /**
     * Removes only the fragment in the screen container and leaves the menu fragment in place.
     */
    public void clearCurrentFragment() {
        Fragment fragmentById = activity.getSupportFragmentManager().findFragmentById(fragmentContainerId);
        if (fragmentById != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragmentById).commitAllowingStateLoss();
        }
        currentFragment = null;
    }


    public void gotoMainMenu() {
        clearCurrentFragment();
        hideFragmentContainer();
        showMainMenu();
    }

    public void replaceFragmentBack(Fragment fragment) {
        replaceFragment(fragment, false);
    }


    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * nextOrBack selects the animation set: true when moving forward, false when returning.
     * Nothing happens while the activity is finishing.
     */
    public void replaceFragment(Fragment fragment, boolean nextOrBack) {
        if (!activity.isFinishing()) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

            // The first screen after the menu appears without animation; later swaps animate
            // between the old screen and the new one.
            if (currentFragment != null) {
                if (nextOrBack) {
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                } else {
                    fragmentTransaction.setCustomAnimations(R.anim.enter2, R.anim.exit2, R.anim.pop_exit2, R.anim.pop_enter2);
                }
            }

            fragmentTransaction.replace(this.fragmentContainerId, fragment);

            fragmentTransaction.commitAllowingStateLoss();

            // Only the switch from menu to screen needs the container swap; between two screens
            // the screen container is already visible.
            if (currentFragment == null) {
                fragmentTransaction.runOnCommit(new Runnable() {
                    @Override
                    public void run() {
                        hideMainMenu();
                        showFragmentContainer();
                    }
                });
            }

            currentFragment = fragment;
        }
    }

    private void showFragmentContainer() {
        this.fragmentContainer.setVisibility(View.VISIBLE);
    }

    public void hideFragmentContainer() {
        this.fragmentContainer.setVisibility(View.GONE);
    }

    private void hideMainMenu() {
        this.menuFragmentContainer.setVisibility(View.GONE);
    }

    private void showMainMenu() {
        Log.i("smok", "showMainMenu");
        this.topBarView.setTranslationX(0);
        this.menuFragmentContainer.setVisibility(View.VISIBLE);
    }
}
