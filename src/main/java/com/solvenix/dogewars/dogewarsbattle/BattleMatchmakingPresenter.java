/*
 * Runs matchmaking for a chosen team and then hands off to the battle. The fragment calls
 * startMatchmaking, which creates a FirestoreMatchmakingDao and searches with the team's card ids.
 * onStartBattle resolves the opponent squad to Cards and shows them, and after the fragment's
 * animation gotoBattle replaces this presenter with a BattlePresenter. matchResponse is shared
 * between the callback and gotoBattle, so gotoBattle needs onStartBattle to have run first.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreMatchmakingDao;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.MatchResponse;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.List;

public class BattleMatchmakingPresenter implements StackablePresenter, BattleMatchmakingFragment.ActivityInterface {

    /**
     * May hold null slots; getMyTeam and getMyTeamInts both skip them while keeping the order of
     * the rest.
     */
    private InventoryCard[] myTeam;
    private String myName;
    private MainActivity mainActivity;
    /**
     * Set in createFragment and used by the search callback, so createFragment must run before
     * startMatchmaking.
     */
    private BattleMatchmakingFragment battleMatchmakingFragment;
    private FirestoreMatchmakingDao firestoreMatchmakingDao;

    private MatchResponse matchResponse;


    public BattleMatchmakingPresenter(MainActivity mainActivity, InventoryCard[] myTeam, String myName) {
        this.myTeam = myTeam;
        this.myName = myName;
        this.mainActivity = mainActivity;
    }


    @Override
    public Fragment createFragment() {
        battleMatchmakingFragment = BattleMatchmakingFragment.newInstance(this);
        return battleMatchmakingFragment;
    }

    @Override
    public List<Card> getMyTeam() {
        List<Card> myCards = new ArrayList<>();

        for (int i=0; i<myTeam.length; i++) {
            if (myTeam[i] != null) {
                myCards.add(myTeam[i].card);
            }
        }
        return myCards;
    }

    @Override
    public String getMyName() {
        return myName;
    }

    @Override
    public InventoryCardService getInventoryCardService() {
        return mainActivity.getAppManager().getInventoryCardService();
    }

    @Override
    public void startMatchmaking() {
        // A new DAO each call; stopMatchmaking leaves only through the most recent one.
        firestoreMatchmakingDao = new FirestoreMatchmakingDao(mainActivity);
        firestoreMatchmakingDao.initInstance();

        FirestoreMatchmakingDao.StartGameCallBack callBack = new FirestoreMatchmakingDao.StartGameCallBack() {
            @Override
            public void onStartBattle(MatchResponse response) {
                // Stored before the squad is checked, so it is kept even when an unknown card
                // stops the display.
                matchResponse = response;
                ItemDao itemDao = mainActivity.getAppManager().getItemDao();
                boolean unknownCardFound = false;
                List<Card> cards = new ArrayList<>();
                // Stops at the first id ItemDao cannot resolve: e.g. squad [265, x] with x unknown
                // shows the toast, showCards is never called, and the screen stays on the loader.
                for (Integer cardId: response.squad) {
                    final Card card = itemDao.findCardById(cardId);
                    if (card == null) {
                        unknownCardFound = true;
                        break;
                    }
                    cards.add(card);
                }
                if (unknownCardFound) {
                    mainActivity.showToast("Unknown card found, please update app!");
                } else {
                    // The response is dropped if the user has already left the fragment.
                    if (battleMatchmakingFragment.isInActiveState()) {
                        battleMatchmakingFragment.showCards(cards);
                    }
                }
            }

            @Override
            public void onShouldUpgradeApp() {
                mainActivity.showToast("Upgrade your app");
            }

            // Failure both shows the message and leaves the screen, unlike onShouldUpgradeApp,
            // which only shows a toast.
            @Override
            public void onFailedToStartMatch(String message) {
                mainActivity.showToast(message);
                mainActivity.goBack();
            }

            @Override
            public void onProgress(String message) {
                Log.i("smok", message);
            }
        };

        firestoreMatchmakingDao.searchForOpponent(callBack, getMyTeamInts());
    }

    @Override
    public void gotoBattle() {
        // The response's num decides turn order: num 1 makes this player first in the new
        // BattlePresenter.
        mainActivity.replacePresenter(new BattlePresenter(mainActivity, myTeam, matchResponse.num == 1, matchResponse));
    }

    @Override
    public void stopMatchmaking() {
        // Null when matchmaking never started, so there is nothing to leave.
        if (firestoreMatchmakingDao != null) {
            firestoreMatchmakingDao.leaveGame();
        }
    }

    private List<Integer> getMyTeamInts() {
        List<Integer> myCards = new ArrayList<>();

        for (int i=0; i<myTeam.length; i++) {
            if (myTeam[i] != null) {
                myCards.add(myTeam[i].card.id);
            }
        }
        return myCards;
    }
}
