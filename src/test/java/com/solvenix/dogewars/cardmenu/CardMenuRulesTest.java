/*
 * Checks the rules the card menu rests on: buying at the exact price, refusing a second copy, and
 * what MyClothesTabPresenter lists and wears for each ClothType. It also checks how Node derives
 * its NodeState from its own finished flag and its predecessors, and that skill points count only
 * the opened card's stored nodes. It reuses CardMenuJobsTest's openCardMenu, tap and back. Screen
 * taps are mixed with direct calls to the DAOs, presenters and Node objects on the same activity.
 */
package com.solvenix.dogewars.cardmenu;

import static com.solvenix.dogewars.cardmenu.CardMenuJobsTest.back;
import static com.solvenix.dogewars.cardmenu.CardMenuJobsTest.openCardMenu;
import static com.solvenix.dogewars.cardmenu.CardMenuJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.clothes.ClothDao;
import com.solvenix.dogewars.clothes.ClothDef;
import com.solvenix.dogewars.clothes.ClothInventoryDao;
import com.solvenix.dogewars.clothes.ClothType;
import com.solvenix.dogewars.clothes.MyClothesTabPresenter;
import com.solvenix.dogewars.missiontree.MissionProgressDao;
import com.solvenix.dogewars.missiontree.Node;
import com.solvenix.dogewars.missiontree.NodeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The rules the card menu's jobs rest on: what a cloth costs and whether it is owned, node states, skill points. */
@RunWith(RobolectricTestRunner.class)
public class CardMenuRulesTest {

    @Test
    public void exactPriceBuysAClothAndAnOwnedClothIsNotSoldAgain() {
        MainActivity activity = openCardMenu();
        tap(activity.findViewById(R.id.shop));
        // Adds the difference so the balance is exactly 1500; from 5000, for example, it adds
        // -3500.
        activity.addCoins(1500 - (int) activity.getCoins());

        tap(activity.findViewById(R.id.cloth2)); // Pilot Helmet, 1500
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        // A balance equal to the price is enough, and it drops to 0.
        assertEquals(0, activity.getCoins());
        assertTrue(new ClothInventoryDao(activity).hasCloth(ClothDao.HELMET_PORKINS));

        // Enough coins for a second purchase, so only ownership can refuse it.
        activity.addCoins(2000);
        tap(activity.findViewById(R.id.cloth3)); // the same helmet in another slot
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        assertEquals("You already have this item", ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());
        // The refused purchase takes no coins.
        assertEquals(2000, activity.getCoins());
    }

    @Test
    public void wardrobeWearsOneClothPerSlotOverTheSkinAndFallsBackToTheDefaultSkin() {
        MainActivity activity = openCardMenu();
        ClothDef skin = ClothDao.getCloth(ClothDao.SKIN_DEFAULT);
        ClothDef helmet = ClothDao.getCloth(ClothDao.HELMET_PORKINS);
        ClothDef hair = ClothDao.getCloth(ClothDao.LEIA_HAIR);
        MyClothesTabPresenter head = new MyClothesTabPresenter(activity, ClothType.HEAD);
        MyClothesTabPresenter skins = new MyClothesTabPresenter(activity, ClothType.SKIN);
        // Only the hair goes into the inventory.
        new ClothInventoryDao(activity).insertInventory(ClothDao.LEIA_HAIR);
        // The HEAD tab lists only what is owned there, and the BODY tab lists nothing.
        assertEquals(Collections.singletonList(hair), head.getClothesInventory());
        assertEquals(Collections.emptyList(), new MyClothesTabPresenter(activity, ClothType.BODY).getClothesInventory());

        head.addClothWearing(helmet);
        // The second HEAD cloth replaces the first, so only one cloth is worn per slot.
        head.addClothWearing(hair);
        assertEquals(Arrays.asList(skin, hair), head.getClothesWearing()); // skin drawn first, head on top
        head.removeClothWearing(ClothType.HEAD);
        // Taking off the skin as well still leaves the default skin worn.
        skins.removeClothWearing(ClothType.SKIN);
        assertEquals(Collections.singletonList(skin), skins.getClothesWearing());
    }

    @Test
    public void aNodeIsActiveOnlyWhenAllItsPredecessorsAreFinished() {
        Node first = new Node(0, 0, 0);
        Node second = new Node(1, 1, 0);
        Node joined = new Node(2, 0, 1, true);
        joined.addPreviousNode(first);
        joined.addPreviousNode(second);
        // A node with no predecessors that is not finished is active.
        assertEquals(NodeState.ACTIVE, first.getState());
        assertEquals(NodeState.INACTIVE, joined.getState()); // finished, yet blocked

        first.setFinished(true);
        assertEquals(NodeState.FINISHED, first.getState());
        // One finished predecessor out of two is not enough.
        assertEquals(NodeState.INACTIVE, joined.getState());
        second.setFinished(true);
        // Once every predecessor and the node itself are finished, it reports FINISHED.
        assertEquals(NodeState.FINISHED, joined.getState());
        joined.setFinished(false);
        // Unfinished with all its predecessors finished, it is active.
        assertEquals(NodeState.ACTIVE, joined.getState());
    }

    @Test
    public void skillPointsAreLevelLessStoredNodesOfThatCardOnly() {
        MainActivity activity = openCardMenu();
        MissionProgressDao progress = new MissionProgressDao(activity);
        // A node stored for card 7 before the tree is opened.
        progress.insertCardNode(7, 0); // another card's progress
        tap(activity.findViewById(R.id.mission_tree));
        // Spends one point on node 0 of the opened card; back and reopening then reload the tree
        // from storage.
        tap(((ViewGroup) activity.findViewById(R.id.tree_container)).getChildAt(0));
        back(activity);

        tap(activity.findViewById(R.id.mission_tree)); // the stored progress comes back
        ViewGroup tree = activity.findViewById(R.id.tree_container);
        // Level 2 gives 2 points, less the one stored node gives 1; card 7's node is not counted.
        assertEquals("1", ((TextView) activity.findViewById(R.id.skill_points)).getText().toString());
        assertEquals(Color.parseColor("#d8c500"), tint(tree, 0)); // finished
        assertEquals(Color.parseColor("#7e461c"), tint(tree, 1)); // now active
        assertEquals(Color.parseColor("#797979"), tint(tree, 2)); // still waits for node 1

        tap(activity.findViewById(R.id.reset));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        // Reset clears only the opened card's nodes, so card 7 keeps node 0.
        assertEquals(Collections.singleton(0), progress.getNodes(7));
    }

    private static int tint(ViewGroup tree, int node) {
        // Reads the default color of the node image's tint, so a tint must be set on it.
        ColorStateList tint = ((ImageView) tree.getChildAt(node).findViewById(R.id.node_trapeze)).getImageTintList();
        return tint.getDefaultColor();
    }
}
