/*
 * Runs the card menu's wardrobe, shop, mission tree and My Card screen from the main menu, as a
 * user does. openCardMenu starts the app and taps the card tab. The tests then tap views and press
 * back, and check the fragment in fragment_container, DAO contents, coins and toasts. The helpers
 * are static and package-visible so CardMenuRulesTest can reuse openCardMenu, tap and back. tap
 * and back pause 600 ms on AppHost after each action so screens and pagers settle before
 * assertions.
 */
package com.solvenix.dogewars.cardmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.clothes.ClothDao;
import com.solvenix.dogewars.clothes.ClothInventoryDao;
import com.solvenix.dogewars.clothes.MyClothesFragment;
import com.solvenix.dogewars.missiontree.MissionFragment;
import com.solvenix.dogewars.missiontree.MissionProgressDao;
import com.solvenix.dogewars.myCard.MyCardFragment;
import com.solvenix.dogewars.shop.CatalogsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The card menu's jobs, run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CardMenuJobsTest {

    @Test
    public void wardrobeWearsAnOwnedClothAndTheMenuCardShowsIt() {
        MainActivity activity = openCardMenu();
        // The helmet is put straight into the inventory before the wardrobe is opened.
        new ClothInventoryDao(activity).insertInventory(ClothDao.HELMET_PORKINS);
        ViewGroup menuClothes = activity.findViewById(R.id.menu_clothes);
        assertEquals(1, menuClothes.getChildCount()); // the default skin

        tap(activity.findViewById(R.id.my_clothes));
        ViewGroup screen = screen(activity);
        // Opens the HEAD tab by its label.
        tapText(screen.findViewById(R.id.sliding_tabs), "HEAD");
        GridView grid = visibleGrid(screen);
        // The helmet is the only HEAD cloth owned.
        assertEquals(1, grid.getCount());
        // Clicking the grid item wears it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.idle();

        assertEquals(ClothDao.HELMET_PORKINS, activity.getStateManager().getStateServiceClothes().getHead());
        // The preview now stacks the skin and the helmet.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.clothes)).getChildCount());
        back(activity);
        // The menu card is shown again after back and carries the helmet layer as well.
        assertTrue(menuClothes.isShown());
        assertEquals(2, menuClothes.getChildCount());
    }

    @Test
    public void shopAsksPaysAndTheClothJoinsTheWardrobeButTooFewCoinsAreRefused() {
        MainActivity activity = openCardMenu();
        tap(activity.findViewById(R.id.shop));
        // The shop replaces the card menu in fragment_container.
        assertTrue(fragment(activity) instanceof CatalogsFragment);
        View slot = activity.findViewById(R.id.cloth1);
        // The slot shows the cloth's name and its price.
        assertEquals(Arrays.asList("Pilot Helmet", "1500"), AppHost.visibleTexts(slot));
        assertEquals(1, ((ViewGroup) slot.findViewById(R.id.cloth)).getChildCount());

        tap(slot);
        assertTrue(dialogTexts().contains("Do you want to buy this item :Pilot Helmet"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        // After paying 1500 the balance reads "3 500", with a space grouping the thousands.
        assertEquals("3 500", ((TextView) activity.findViewById(R.id.suchPointsCount)).getText().toString());
        assertTrue(new ClothInventoryDao(activity).hasCloth(ClothDao.HELMET_PORKINS));

        // 3500 - 2600 leaves 900, less than the 2500 the hair costs.
        activity.addCoins(-2600);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1); // swipe to page 2
        AppHost.wait(600);
        // Kept so an identity check can prove that no confirmation dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(visibleSlot(activity, 1)); // Braided Hair, 2500
        // The refusal comes as a custom toast view in the activity.
        assertEquals("Not enough coins", ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(900, activity.getCoins());
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertFalse(new ClothInventoryDao(activity).hasCloth(ClothDao.LEIA_HAIR));

        // Back in the wardrobe, HEAD still lists only the helmet because the hair was never
        // bought.
        back(activity);
        tap(activity.findViewById(R.id.my_clothes));
        tapText(screen(activity).findViewById(R.id.sliding_tabs), "HEAD");
        assertEquals(1, visibleGrid(screen(activity)).getCount());
    }

    @Test
    public void missionTreeSpendsPointsOnActiveNodesAndResetClearsThem() {
        MainActivity activity = openCardMenu();
        tap(activity.findViewById(R.id.mission_tree));
        TextView points = activity.findViewById(R.id.skill_points);
        ViewGroup tree = activity.findViewById(R.id.tree_container);
        assertEquals("2", points.getText().toString()); // exp 10 is level 2

        tap(tree.getChildAt(2)); // node 2 waits for nodes 0 and 1
        // Tapping a node that is not active spends no point.
        assertEquals("2", points.getText().toString());
        tap(tree.getChildAt(0));
        tap(tree.getChildAt(1));
        // Opening nodes 0 and 1 spends both points.
        assertEquals("0", points.getText().toString());
        // The nodes stored for card 0 are exactly 0 and 1.
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), new MissionProgressDao(activity).getNodes(0));
        tap(tree.getChildAt(3));
        // A further tap with no points left gives a toast.
        assertEquals("You have no skill points", ShadowToast.getTextOfLatestToast());

        // Reset asks first.
        tap(activity.findViewById(R.id.reset));
        assertTrue(dialogTexts().contains("Are you sure you want to reset skills?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        // Confirming gives back both points and empties the stored nodes.
        assertEquals("2", points.getText().toString());
        assertEquals(Collections.emptySet(), new MissionProgressDao(activity).getNodes(0));
        tap(activity.findViewById(R.id.reset));
        // Resetting when nothing is spent gives a toast.
        assertEquals("You haven't distributed any skills", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCardOpensFromTheMenuCardAndLeadsToWardrobeShopAndTree() {
        MainActivity activity = openCardMenu();
        // Tapping the menu card opens My Card.
        tap(activity.findViewById(R.id.main_card));
        assertTrue(fragment(activity) instanceof MyCardFragment);
        // My Card has its own menu_clothes preview, holding only the default skin.
        assertEquals(1, ((ViewGroup) screen(activity).findViewById(R.id.menu_clothes)).getChildCount());

        // Each button opens its screen, and back returns to My Card.
        tap(screen(activity).findViewById(R.id.my_clothes));
        assertTrue(fragment(activity) instanceof MyClothesFragment);
        back(activity);
        tap(screen(activity).findViewById(R.id.shop));
        assertTrue(fragment(activity) instanceof CatalogsFragment);
        back(activity);
        tap(screen(activity).findViewById(R.id.mission_tree));
        assertTrue(fragment(activity) instanceof MissionFragment);
        back(activity);
        // A second back leaves fragment_container empty, so fragment returns null.
        back(activity);
        assertNull(fragment(activity));
    }

    // --- helpers: what a user does on the screen ---

    /** Starts the app and taps the main menu's card tab. */
    static MainActivity openCardMenu() {
        MainActivity activity = AppHost.start().get();
        // Looks for the tab labelled core_tab_card inside the main menu's tab strip.
        tapText(activity.findViewById(R.id.main_menu_content_fragment).findViewById(R.id.sliding_tabs),
                activity.getString(R.string.core_tab_card));
        return activity;
    }

    static void tap(View view) {
        view.performClick();
        AppHost.wait(600);
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        AppHost.wait(600);
    }

    /**
     * Depth-first search for a TextView whose text matches, compared with contentEquals so any
     * CharSequence type works. When nothing matches, nothing is tapped.
     */
    static void tapText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                tap(child);
                return;
            }
            if (child instanceof ViewGroup) {
                tapText((ViewGroup) child, text);
            }
        }
    }

    static Fragment fragment(MainActivity activity) {
        // The fragment now in the container, or null when it is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ViewGroup screen(MainActivity activity) {
        // Needs a fragment in the container.
        return (ViewGroup) fragment(activity).getView();
    }

    static java.util.List<String> dialogTexts() {
        // The texts on the window of the latest dialog.
        return AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The wardrobe grid of the chosen tab (the pager keeps its neighbours off screen). */
    static GridView visibleGrid(ViewGroup screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the one whose left edge equals currentItem × width. For example,
            // on a pager 480 wide, tab 1 is the page at left 480.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.gridview);
            }
        }
        // The test fails when no laid-out page matches.
        throw new AssertionError("no tab on screen");
    }

    /** Slot cloth{n} of the chosen shop page. */
    static View visibleSlot(MainActivity activity, int n) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int[] ids = {R.id.cloth1, R.id.cloth2, R.id.cloth3, R.id.cloth4, R.id.cloth5};
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(ids[n - 1]);
            }
        }
        throw new AssertionError("no page on screen");
    }
}
