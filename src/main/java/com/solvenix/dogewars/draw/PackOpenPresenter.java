/*
 * Presenter for the pack-opening screen. It draws a card or a ship from the pack found by its code
 * and charges for it, either by removing an owned pack from inventory or by deducting the pack
 * price in coins. It also lets the player sell the item just drawn. drawCard and drawShip store
 * the drawn item and its inventory id in fields, which sellCard and sellShip read afterwards, so a
 * sell only makes sense after a draw. Back presses are decided from the fragment's flag and the
 * tutorial phase.
 */
package com.solvenix.dogewars.draw;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.fs.ShipShowPresenter;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.tutorial.DialogExitTutorial;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.List;

public class PackOpenPresenter implements PackOpenFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;
    private PackOpenFragment fragment;
    /**
     * Pack code used both to look up the pack and to find the next owned pack of the same code.
     */
    private String code;
    /**
     * Null selects coin mode, where each open deducts the pack price. Otherwise it is the
     * inventory id of the owned pack the next open consumes, and it is replaced after each open by
     * whatever getNextPackId returns.
     */
    private Integer inventoryPackId;
    private Card card;
    private Ship ship;
    /**
     * Inventory id of the most recently drawn card or ship, shared by sellCard and sellShip.
     */
    private int inventoryId;
    /**
     * drawShip takes both the ship and its inventory id from this presenter instead of drawing one
     * itself.
     */
    ShipShowPresenter shipShowPresenter;
    private boolean forCard;
    /**
     * When set, canOpenNextPack returns false regardless of coins or owned packs.
     */
    private boolean onePack;
    private boolean forMyPacks;
    private EventService eventService;

    /**
     * Coin-mode constructor: no owned pack id, and repeated opens are allowed.
     */
    public PackOpenPresenter(MainActivity mainActivity, String code, boolean forCard, boolean forMyPacks) {
        this(mainActivity, code, null, forCard, false, forMyPacks);
    }


    public PackOpenPresenter(MainActivity mainActivity, String code, Integer inventoryPackId, boolean forCard, boolean onePack, boolean forMyPacks) {
        this.mainActivity = mainActivity;
        this.eventService = new EventService(mainActivity);
        this.code = code;
        this.inventoryPackId = inventoryPackId;
        this.shipShowPresenter = new ShipShowPresenter(mainActivity, "free");
        this.forCard = forCard;
        this.onePack = onePack;
        this.forMyPacks = forMyPacks;
    }

    @Override
    public Fragment createFragment() {
        PackOpenFragment packOpenFragment = new PackOpenFragment();
        packOpenFragment.activityInterface = this;
        // Kept so onBackPressed can query the fragment; onBackPressed returns false until this has
        // run.
        this.fragment = packOpenFragment;
        return packOpenFragment;
    }

    @Override
    public Card drawCard() {
        List<Card> cards = mainActivity.getAppManager().getItemDao().getCards();
        Pack pack = getPack();
        if (pack == null) {
            // An unknown pack code is treated as fatal rather than drawing from nothing.
            throw new RuntimeException("pack is null its packcode: " + code);
        }

        this.card = new DrawService(pack, cards, mainActivity.rand).draw();

        // The card is added to inventory before the achievement checks below, so collection counts
        // already include it.
        inventoryId = mainActivity.getAppManager().getInventoryCardService().addToInventory(card);
        (new EventService(mainActivity)).showObjectivesIfFinished(AchievementType.CARDS_GATHERED);
        (new EventService(mainActivity)).showObjectivesIfFinished(AchievementType.FULL_COLLECTION);
        if(card.planet.equals("KAM")) {
            (new EventService(mainActivity)).showObjectivesIfFinished(AchievementType.PLANET_KAM);
        }
        if(card.forceSide == ForceSide.DARK) {
            (new EventService(mainActivity)).showObjectivesIfFinished(AchievementType.DARKSIDE_CARDS);
        }
        else if(card.forceSide == ForceSide.LIGHT) {
            (new EventService(mainActivity)).showObjectivesIfFinished(AchievementType.LIGHTSIDE_CARDS);
        }
        if(card.rarity == Rarity.MYTHIC) {
            (new EventService(mainActivity)).showObjectivesIfFinished(AchievementType.GOLDEN_CARDS);
        }


        // Owned-pack mode: the consumed pack is removed first, then the id advances to the next
        // owned pack of this code.
        if (inventoryPackId != null) {
            Log.i("smok", "Remove pack: "+ inventoryPackId);
            new MyPacksDao(mainActivity, mainActivity.getAppManager().getPackDao()).removePack(inventoryPackId);
            inventoryPackId = getNextPackId();
        }
        else {
            // Coin mode: adding a negative amount deducts the price.
            mainActivity.addCoins(-pack.price);
        }

        eventService.packOpened(pack, card);

        return card;
    }

    private Pack getPack() {
        return mainActivity.getAppManager().getPackDao().findByCode(code);
    }

    @Override
    public Ship drawShip() {
        // Unlike drawCard, no achievement checks and no packOpened event happen here, and payment
        // is taken before the ship is fetched.
        Pack pack = getPack();
        if (pack == null) {
            throw new RuntimeException("pack is null its packcode: " + code);
        }
        if (inventoryPackId != null) {
            Log.i("smok", "Remove pack: "+ inventoryPackId);
            new MyPacksDao(mainActivity, mainActivity.getAppManager().getPackDao()).removePack(inventoryPackId);
            inventoryPackId = getNextPackId();
        }
        else {
            mainActivity.addCoins(-pack.price);
        }

        this.ship = shipShowPresenter.getShip();
        inventoryId = shipShowPresenter.getInventoryId();

        return ship;
    }

    private Integer getNextPackId() {
        return new MyPacksDao(mainActivity, mainActivity.getAppManager().getPackDao()).getNextPackId(code);
    }

    @Override
    public boolean forCard() {
        return forCard;
    }

    @Override
    public boolean canOpenNextPack() {
        // Checks run in order: onePack wins, then owned-pack mode, then my-packs mode without an
        // owned pack, then coins. For example, with 100 coins and a price of 150, the last branch
        // returns false.
        if (onePack) {
            return false;
        }
        else if (inventoryPackId != null) {
            return getNextPackId() != null;
        } else if (forMyPacks) {
            return false;
        } else {
            return mainActivity.getCoins() >= getPack().price;
        }
    }


    /**
     * Single-method contract reporting whether a back press may proceed.
     */
    public interface BackPressedController {
        boolean getCanBeBackPressed();
    }


    @Override
    public void sellCard() {
        Log.i("smok", "sellCard");
        // The existence check stops double selling: after removal, a second call finds nothing and
        // pays nothing.
        if (mainActivity.getAppManager().getInventoryCardService().cardExistsInInventory(inventoryId)) {
            // The sale price is derived from the card's overall value through Card.getPrice.
            mainActivity.persistAddCoins(Card.getPrice(card.overall));
            mainActivity.getAppManager().getInventoryCardService().removeFromInventory(inventoryId);
            mainActivity.updateAfterAddCoins();
        }
    }

    @Override
    public void sellShip() {
        Log.i("smok", "sellShip"+inventoryId);
        // Same guard as sellCard, checked against ship inventory with the same shared inventoryId.
        if (mainActivity.getAppManager().getInventoryShipsService().shipExistsInInventory(inventoryId)) {
            mainActivity.persistAddCoins(ship.getPrice());
            mainActivity.getAppManager().getInventoryShipsService().removeFromInventory(inventoryId);
            mainActivity.updateAfterAddCoins();
        }
    }

    @Override
    public TutorialPhase getTutorialPhase() {
        return mainActivity.getTutorialPhase();
    }

    @Override
    public void setTutorialPhase(TutorialPhase tutorialPhase) {
        mainActivity.setTutorialPhase(tutorialPhase);
    }

    @Override
    public boolean isTutorialActive() {
        return mainActivity.isTutorialActive();
    }

    @Override
    public boolean onBackPressed() {
        if(fragment != null) {
            // During the tutorial, the back press is always consumed, except in the two phases
            // that tell the user to go back. The exit dialog is offered only if the fragment
            // currently allows going back.
            if (isTutorialActive() && getTutorialPhase() != TutorialPhase.BACK_TO_PACK_TYPES && getTutorialPhase() != TutorialPhase.BACK_TO_MY_PACKS) {
                if(fragment.getCanBeBackPressed()) {
                    Log.i("smok", "tutorialPhase: " + getTutorialPhase());
                    showExitTutorial.showDialogExitTutorial(fragment, mainActivity);
                }

                return true;

            }
            // Inverts the fragment's flag, so this returns true while the fragment forbids
            // leaving.
            return !fragment.getCanBeBackPressed();
        }
        return false;
    }

    /**
     * Dialog helper used by onBackPressed, created along with the presenter.
     */
    private DialogExitTutorial showExitTutorial = new DialogExitTutorial();
}
