/*
 * Supplies MissionFragment with one card's mission tree, name, level and stored progress, and
 * creates that fragment with this presenter as its interface. Progress calls go straight to
 * MissionProgressDao, keyed by the card's inventoryId, so the fragment sees what is in the
 * database at the moment of each call.
 */
package com.solvenix.dogewars.missiontree;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.inventory.InventoryCard;

import java.util.Set;

public class MissionPresenter implements MissionFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;
    private MissionTree missionTree;
    private InventoryCard inventoryCard;

    public MissionPresenter(MainActivity mainActivity, MissionTree missionTree, InventoryCard inventoryCard) {
        this.mainActivity = mainActivity;
        this.missionTree = missionTree;
        this.inventoryCard = inventoryCard;
    }

    @Override
    public Fragment createFragment() {
        MissionFragment missionFragment = new MissionFragment();
        missionFragment.activityInterface = MissionPresenter.this;
        return missionFragment;
    }

    @Override
    public MissionTree getMissionTree() {
        return missionTree;
    }

    @Override
    public InventoryCard getInventoryCard() {
        return inventoryCard;
    }

    @Override
    public Set<Integer> getFinishedNodes() {
        // Each call makes a new DAO, runs a new query and returns a new set. Nothing is cached
        // here.
        return new MissionProgressDao(mainActivity).getNodes(inventoryCard.inventoryId);
    }

    @Override
    public void removeNodes() {
        new MissionProgressDao(mainActivity).removeNodes(inventoryCard.inventoryId);
    }

    @Override
    public String getCardName() {
        // The name shown depends on whether the service reports a true name for the card's
        // character, and that flag is passed to getName.
        boolean trueName = mainActivity.getAppManager().getInventoryCardService().hasTrueName(inventoryCard.card.characterId);
        return inventoryCard.card.getName(trueName);
    }

    @Override
    public Integer getCardLevel() {
        return inventoryCard.getLevel();
    }
}
