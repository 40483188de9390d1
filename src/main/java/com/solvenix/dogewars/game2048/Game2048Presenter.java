/*
 * Connects the 2048 game fragment to the rest of the app. It supplies the inventory service, adds
 * won card ids to the inventory and records the best score. It also raises the tile event when a
 * game ends, draws reward cards through one Game2048DrawService and opens the rewards screen.
 */
package com.solvenix.dogewars.game2048;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.game2048.logic.Board;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.Card;

import java.util.List;

public class Game2048Presenter implements StackablePresenter, Game2048Fragment.Game2048FragmentInterface {

    private MainActivity mainActivity;
    private AppManager appManager;
    private Game2048DrawService drawService;

    public Game2048Presenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.appManager = mainActivity.getAppManager();
        // The draw service is built once per presenter, so the card buckets are sorted a single
        // time and reused for every draw.
        this.drawService = new Game2048DrawService(appManager.getItemDao());
    }

    @Override
    public Fragment createFragment() {
        return Game2048Fragment.newInstance(this);
    }

    @Override
    public InventoryCardService getCardService() {
        return mainActivity.getAppManager().getInventoryCardService();
    }

    @Override
    public void addToInventory(List<Integer> cards) {
        // Each id is added separately, so an id repeated in the list is added once per occurrence.
        for (int cardId: cards) {
            appManager.getInventoryCardService().addToInventory(cardId);
        }
    }

    @Override
    public void onFinishGame(int score, Board board) {
        // The best score changes only on a strictly higher score, while the tile event below is
        // raised whatever the score.
        if (score > mainActivity.getStateManager().getStateServiceGameStats().get2048BestScore()) {
            mainActivity.getStateManager().getStateServiceGameStats().set2048BestScore(score);
        }

        new EventService(mainActivity).tile2048Reached(board);
    }

    @Override
    public void showBest2048Leaderboard() {
    }

    @Override
    public Card drawCardFor2048(int number) {
        // Draws with the activity's shared Random instance.
        return drawService.drawCardFor2048(mainActivity.rand, number);
    }

    @Override
    public void goTo2048RewardsPresenter() {
        mainActivity.gotoPresenter(new Rewards2048Presenter());
    }

    @Override
    public void onGetTile11() {
    }

    @Override
    public void showToast(int resId) {
        mainActivity.showToast(mainActivity.getString(resId));
    }
}
