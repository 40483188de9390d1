/*
 * Owns which inventory card the upgrader works on and carries out the fragment's requests against
 * the inventory service. The fragment reads the card through getUpgraderItem. After each roll the
 * fragment has it swapped for its upgrade or removed, then stores the resulting id, or null, back
 * here.
 */
package com.solvenix.dogewars.upgrader;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.inventory.FiveDragonsResultReceiver;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryItemsPresenter;

public class UpgraderDrawPresenter implements StackablePresenter, UpgraderDrawFragment.ActivityInterface {

    private MainActivity mainActivity;
    /**
     * Inventory id of the card being upgraded, or null when none is chosen.
     */
    private Integer inventoryId;
    private AppManager appManager;
    /**
     * The fragment stops keeping an upgraded card loaded once its overall goes above this value.
     */
    public static int UPGRADER_MAX_OVERALL = 80;

    public UpgraderDrawPresenter(MainActivity mainActivity, Integer inventoryId) {
        this.mainActivity = mainActivity;
        this.inventoryId = inventoryId;
        this.appManager = mainActivity.getAppManager();
    }

    @Override
    public Fragment createFragment() {
        return UpgraderDrawFragment.newInstance(this);
    }

    @Override
    public InventoryCard getUpgraderItem() {
        return inventoryId != null ? appManager.getInventoryCardService().getInventoryCard(inventoryId) : null;
    }

    @Override
    public void setUpgraderItem(Integer inventoryId) {
        this.inventoryId = inventoryId;
    }

    @Override
    public void chooseCardToUpgrade() {
        InventoryItemsPresenter itemsPresenter = new InventoryItemsPresenter(mainActivity, false, null, null, 80);
        // The chosen card's id is stored here for the next getUpgraderItem call.
        itemsPresenter.setForResult(new FiveDragonsResultReceiver<InventoryCard>() {
            @Override
            public void onResultReceive(InventoryCard inventoryCard) {
                inventoryId = inventoryCard.inventoryId;
            }
        });
        mainActivity.gotoPresenter(itemsPresenter);
    }

    @Override
    public int upgradeCardOnSuccess(UpgradeProposalCreator.UpgradeProposal upgradeProposal) {
        // The old card is removed before the proposal card is added, and the new id replaces the
        // stored one.
        appManager.getInventoryCardService().removeFromInventory(inventoryId);
        inventoryId = appManager.getInventoryCardService().addToInventory(upgradeProposal.proposalItem.id);
        return inventoryId;
    }

    @Override
    public void removeCardOnFail() {
        appManager.getInventoryCardService().removeFromInventory(inventoryId);
    }

    @Override
    public void goToMyCards() {
        // Leaves the upgrader by replacing it with the full inventory list.
        mainActivity.replacePresenter(new InventoryItemsPresenter(mainActivity, false));
    }
}
