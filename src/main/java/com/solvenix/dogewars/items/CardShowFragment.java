/*
 * Shows a newly drawn card full size. On init it asks its host interface for a card, adds that
 * card's id to the inventory, then fills the inflated layout through ItemViewUtils with the mini
 * flag off and the true name shown.
 */
package com.solvenix.dogewars.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

public class CardShowFragment extends FiveDragonsFragment {

    /**
     * Must be set before the fragment initialises; CardShowPresenter.createFragment assigns it.
     */
    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.fragment_show_card, container, false);
        return mainView;
    }

    @Override
    protected void initFragment() {
        // Each init runs a fresh draw on the host side, so the card is fetched and stored once per
        // init call.
        Card card = activityInterface.getCard();
        activityInterface.addToInventory(card.id);

        ResourcesManager resourcesManager = new ResourcesManager(activity);
        ItemViewUtils.initCardView(card, mainView, resourcesManager, false, true);
    }

    public interface ActivityInterface {
        Card getCard();
        void addToInventory(int cardId);
    }
}
