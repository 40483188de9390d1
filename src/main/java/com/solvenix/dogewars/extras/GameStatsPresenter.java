/*
 * Supplies the statistics screen with its numbers by implementing GameStatsFragment's data
 * interface on top of services reached through MainActivity. createFragment builds the fragment
 * and hands it this presenter, and the fragment then pulls each figure through the getters. Credit
 * totals are summed on every call. Pack, code and reward counts come from stored achievement
 * progress, and best scores come from the state manager.
 */
package com.solvenix.dogewars.extras;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.achievements.AchievementTypeProgressDao;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.fs.InventoryShip;
import com.solvenix.dogewars.fs.InventoryShipsService;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;

public class GameStatsPresenter implements GameStatsFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;

    private InventoryCardService inventoryCardService;
    private InventoryShipsService inventoryShipsService;
    private LayoutInflater layoutInflater;


    /**
     * The card and ship services are fetched once here and cached. The item DAO, coins and state
     * manager are reached through mainActivity on each call.
     */
    public GameStatsPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.inventoryCardService = mainActivity.getAppManager().getInventoryCardService();
        this.inventoryShipsService = mainActivity.getAppManager().getInventoryShipsService();
        this.layoutInflater = mainActivity.getLayoutInflater();
    }

    @Override
    public Fragment createFragment() {
        // Injects this presenter as the fragment's data source before returning it, which
        // onViewCreated relies on.
        GameStatsFragment fragment = new GameStatsFragment();
        fragment.activityInterface=this;
        return fragment;
    }

    @Override
    public long getCredits() {
        return mainActivity.getCoins();
    }

    @Override
    public int getMyCardsCount() {
        return inventoryCardService.getMyCardsCount();
    }

    @Override
    public int getCardsCount() {
        return mainActivity.getAppManager().getItemDao().getCardsCount();
    }

    @Override
    public int getMyUniqueCardsCount() {
        // Returns the size of the collection from getUniqueCardIds, which is separate from the
        // service's getMyCardsCount.
        return inventoryCardService.getUniqueCardIds().size();
    }

    /**
     * Adds up getPrice over the whole card inventory into a long on every call. An empty inventory
     * gives 0, and prices 100 and 250 give 350.
     */
    @Override
    public long getCreditsInCards() {
        long dollarCount = 0;
        for (InventoryCard inventoryCard : inventoryCardService.getInventoryList()) {
            dollarCount+=inventoryCard.getPrice();
        }
        return dollarCount;
    }

    @Override
    public int getMyShipsCount() {
        return inventoryShipsService.getMyShipsCount();
    }

    @Override
    public int getShipsCount() {
        return mainActivity.getAppManager().getItemDao().getShipsCount();
    }

    @Override
    public int getMyUniqueShipsCount() {
        return inventoryShipsService.getUniqueShipsIds().size();
    }

    /**
     * Same summing as getCreditsInCards, over the ship inventory.
     */
    @Override
    public long getCreditsInShips() {
        long dollarCount = 0;
        for (InventoryShip inventoryShip : inventoryShipsService.getInventoryList()) {
            dollarCount+=inventoryShip.getPrice();
        }
        return dollarCount;
    }

    @Override
    public int getOpenedPacks() {
        return getOpenedPacks(mainActivity);
    }

    /**
     * Static, so the card-pack count can be read with only a MainActivity and no presenter. The
     * instance method delegates here.
     */
    public static int getOpenedPacks(MainActivity mainActivity) {
        return new AchievementTypeProgressDao(mainActivity).getObjectiveCount(AchievementType.PACK_OPEN);
    }

    /**
     * Each achievement-based count builds a new AchievementTypeProgressDao and reads the stored
     * objective count for one AchievementType.
     */
    @Override
    public int getOpenedFSPacks() {
        return new AchievementTypeProgressDao(mainActivity).getObjectiveCount(AchievementType.FS_PACK_OPEN);
    }

    @Override
    public int getCodesUsed() {
        return new AchievementTypeProgressDao(mainActivity).getObjectiveCount(AchievementType.CODES_CLAIMED);
    }

    @Override
    public int getRewardsClaimed() {
        return new AchievementTypeProgressDao(mainActivity).getObjectiveCount(AchievementType.DAILY_REWARDS_CLAIMED);
    }

    @Override
    public int getBestMemoryScore() {
        return mainActivity.getStateManager().getStateServiceGameStats().getMemoryBestScore();
    }

    @Override
    public int getBest2048Score() {
        return mainActivity.getStateManager().getStateServiceGameStats().get2048BestScore();
    }

    @Override
    public int getBestFSScore() {
        return mainActivity.getStateManager().getStateServiceGameStats().getFSBestScore();
    }

}
