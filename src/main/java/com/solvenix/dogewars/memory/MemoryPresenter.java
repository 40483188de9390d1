/*
 * Drives the memory game screen: it generates 8 cards for a 4x4 board once at construction and
 * hands itself to MemoryFragment as its callback. It answers the fragment's requests by building
 * card views, keeping the lowest score in game stats, and granting a reward pack chosen by score.
 * addPack must run before getPackFileName or openPack, since both read the pack it stores.
 */
package com.solvenix.dogewars.memory;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.PackOpenPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardUtils;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.myPacks.PackReward;
import com.solvenix.dogewars.packs.Pack;

import java.util.List;

public class MemoryPresenter implements StackablePresenter, MemoryFragment.FragmentInterface {
    private MainActivity mainActivity;
    private List<Card> cards;
    private Pack pack;
    private int inventoryPackId;

    public MemoryPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.cards = new MemoryGenerator().generate(mainActivity.getAppManager().getItemDao(), mainActivity.rand, 4);
    }

    @Override
    public Fragment createFragment() {
        return MemoryFragment.newInstance(this);
    }

    /**
     * A stored value below zero is reported as 0, which callers treat as no best score yet.
     */
    @Override
    public int getBestScore() {
        int memoryBestScore = mainActivity.getStateManager().getStateServiceGameStats().getMemoryBestScore();
        return memoryBestScore < 0 ? 0 : memoryBestScore;
    }

    /**
     * Lower is better: the score is saved only if no best exists or it beats the current one,
     * while the finish event is sent every time.
     */
    @Override
    public void submitScore(int score) {
        if (getBestScore() == 0 || score < getBestScore()) {
            mainActivity.getStateManager().getStateServiceGameStats().setMemoryBestScore(score);
        }
        EventService eventService = new EventService(mainActivity);
        eventService.memoryFinished(score);
    }

    /**
     * num, from 0 to 7, selects the generated card, so both tiles of a pair show the same card.
     */
    @Override
    public View addViewAtPos(final int num, final boolean first, final ViewGroup parentView) {
        return CardUtils.createAndAddSBCardView(mainActivity, mainActivity.getAppManager().getInventoryCardService(), cards.get(num), parentView);
    }

    /**
     * Replaces this presenter with a new one, which draws a new set of cards.
     */
    @Override
    public void playAgain() {
        mainActivity.replacePresenter(new MemoryPresenter(mainActivity));
    }

    @Override
    public void showLeaderboard() {

    }

    @Override
    public void gotoHowToPlay() {

    }

    @Override
    public String getPackFileName() {
        return mainActivity.getAppManager().getPackDao().findByCode(pack.code).code;
    }

    @Override
    public void openPack() {
        mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity,pack.code, inventoryPackId, true, true, true));
    }

    /**
     * The score falls into bands: e.g. 11 is within 12 or less and yields EPISODE_5, while
     * anything above 18 gives MAND. The pack is then looked up by its code, and the inventory id
     * returned by insertCase is kept for openPack.
     */
    @Override
    public void addPack(int score) {
        PackReward packReward;
        if(score <= 10) {
            packReward = PackReward.JEDI;
        } else if (score <= 12) {
            packReward = PackReward.EPISODE_5;
        } else if (score <= 14) {
            packReward = PackReward.EPISODE_2;
        } else if (score <= 16) {
            packReward = PackReward.EPISODE_8;
        } else if (score <= 18) {
            packReward = PackReward.REBEL;
        } else {
            packReward = PackReward.MAND;
        }

        pack = mainActivity.getAppManager().getPackDao().findByCode(packReward.getPackCode());
        inventoryPackId = new MyPacksDao(mainActivity, mainActivity.getAppManager().getPackDao()).insertCase(new EventService(mainActivity), packReward.getPackCode());
    }
}
