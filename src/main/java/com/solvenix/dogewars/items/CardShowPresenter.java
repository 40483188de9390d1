/*
 * Opens a pack identified by its code and hands the result to a CardShowFragment. getCard loads
 * every card and the pack from the DAOs, draws one card with DrawService using the activity's
 * shared Random, and reports the opening to EventService; addToInventory forwards the id to the
 * inventory service.
 */
package com.solvenix.dogewars.items;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.DrawService;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.packs.Pack;

import java.util.List;

public class CardShowPresenter implements CardShowFragment.ActivityInterface, StackablePresenter {
    private MainActivity mainActivity;
    private String packCode;
    private EventService eventService;

    /**
     * Keeps only the pack code; the pack itself is looked up again on every getCard call.
     */
    public CardShowPresenter(MainActivity mainActivity, String packCode) {
        this.mainActivity = mainActivity;
        this.packCode = packCode;
        this.eventService = new EventService(mainActivity);
    }

    /**
     * Every call performs a new draw and logs a new pack-opened event, so callers should call it
     * once per opening. An unknown pack code throws RuntimeException instead of returning null.
     */
    @Override
    public Card getCard() {
        List<Card> cards = mainActivity.getAppManager().getItemDao().getCards();
        Pack pack = mainActivity.getAppManager().getPackDao().findByCode(packCode);
        if (pack == null) {
            throw new RuntimeException("pack is null its packcode: "+packCode);
        }
        DrawService drawService = new DrawService(pack, cards, mainActivity.rand);
        Card result = drawService.draw();
        eventService.packOpened(pack, result);
        return result;
    }

    @Override
    public void addToInventory(int cardId) {
        mainActivity.getAppManager().getInventoryCardService().addToInventory(cardId);
    }

    /**
     * Links the new fragment back to this presenter so its init can fetch the card and add it to
     * the inventory.
     */
    @Override
    public Fragment createFragment() {
        CardShowFragment fragment =  new CardShowFragment();
        fragment.activityInterface = this;
        return fragment;
    }
}
