/*
 * Supplies BattleFragment with both teams and the battle settings for three kinds of battle. In
 * the tutorial the bots are a fixed id list; online they are the opponent squad from
 * MatchResponse; offline they are a generated team near the player's average overall. isOnlineGame
 * is simply whether a MatchResponse was given. Online, the seed is the String hashCode of the
 * battle id, which the Java spec fixes, so any device hashing the same id gets the same seed;
 * offline it is random. Back presses during an unfinished battle go through a confirmation dialog.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.MatchResponse;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.tutorial.DialogExitTutorial;
import com.solvenix.dogewars.tutorial.ShowDialogDecision;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BattlePresenter implements BattleFragment.ActivityInterface, StackablePresenter {
    BattleFragment battleFragment;
    private MainActivity mainActivity;

    /**
     * May contain null slots; getBattleCards skips them.
     */
    private InventoryCard[] inventoryCards;
    private boolean first;
    private MatchResponse matchResponse;
    private List<Integer> opponentCards;

    /**
     * Resolved directly by id, so repeats are allowed here, unlike generated bots, which must have
     * distinct characters.
     */
    static List<Integer> TUTORIAL_BOTS = Arrays.asList(265, 265, 148, 265, 265);
    static List<Integer> TEST_BOTS = Arrays.asList(489, 265, 148, 265, 265);

    /**
     * Offline or tutorial constructor: with no matchResponse, isOnlineGame is false, the player
     * moves first, and getBattleId cannot be used.
     */
    public BattlePresenter(MainActivity mainActivity, InventoryCard[] inventoryCards) {
        this.mainActivity = mainActivity;
        this.inventoryCards = inventoryCards;
        this.first = true;
    }

    public BattlePresenter(MainActivity mainActivity, InventoryCard[] inventoryCards, boolean first, MatchResponse matchResponse) {
        Log.i("smok","BattlePresenter first: " + first);
        this.mainActivity = mainActivity;
        this.inventoryCards = inventoryCards;
        this.first = first;
        this.matchResponse = matchResponse;
        this.opponentCards = matchResponse.squad;
    }

    @Override
    public Fragment createFragment() {
        battleFragment = new BattleFragment();
        battleFragment.activityInterface = this;
        return battleFragment;
    }

    @Override
    public List<BattleCard> getPlayerTeam() {
        // Player cards are built without the SKIP fallback, so a card with no attacks keeps an
        // empty attack list.
        return BattleHelper.getBattleCards(Arrays.asList(inventoryCards), false);
    }

    @Override
    public List<BattleCard> getBotTeam(int averageOverall) {
        // Tutorial is checked first, so it wins over an online response if both apply.
        if (isTutorialActive()) {
            return BattleHelper.getBattleCardsFromInts(TUTORIAL_BOTS, mainActivity.getAppManager().getItemDao(), true);
        } else if (isOnlineGame()) {
            return BattleHelper.getBattleCardsFromInts(opponentCards, mainActivity.getAppManager().getItemDao(), true);
        } else {
            return getBotBattleCards(averageOverall);
        }
    }

    @Override
    public boolean isOnlineGame() {
        return matchResponse != null;
    }

    @Override
    public boolean amIFirst() {
        return first;
    }

    @Override
    public String getBattleId() {
        // Dereferences matchResponse, so it is only valid in an online game.
        return matchResponse.battleId;
    }

    @Override
    public int getSeed() {
        if (matchResponse != null) {
            return matchResponse.battleId.hashCode();
        } else {
            return mainActivity.rand.nextInt();
        }
    }

    @Override
    public void goBack() {
        mainActivity.goBack();
    }

    /**
     * Picks five cards at random whose overall lies strictly within 10 of the average (avg 50
     * allows 41–59), and rejects any card whose characterId is already used. The loop needs at
     * least five distinct characters in that band to finish; an empty band makes nextInt(0) throw.
     */
    private List<BattleCard> getBotBattleCards(int averageOverall) {
        Log.i("smok","avg overall: " + averageOverall);
        List<Card> allCards = mainActivity.getAppManager().getItemDao().getCards();


        List<Card> selectedCards = new ArrayList<>();

        Set<Integer> characterIds = new HashSet<>();

        Random random = mainActivity.getRandom();
        while (selectedCards.size() < 5) {
            List<Card> filteredCards = new ArrayList<>();
            for (Card card: allCards) {
                if (card.overall < averageOverall + 10 && card.overall > averageOverall - 10) {
                    filteredCards.add(card);
                }
            }

            Card randomCard = filteredCards.get(random.nextInt(filteredCards.size()));

            if (!characterIds.contains(randomCard.characterId)) {
                selectedCards.add(randomCard);
                characterIds.add(randomCard.characterId);
            }
        }

        // The picks go back through ids, so bots take the same getBattleCardsFromInts path with
        // the SKIP fallback as the other bot teams.
        List<Integer> ids = new ArrayList<>();

        for (Card card: selectedCards) {
            ids.add(card.id);
        }

        return BattleHelper.getBattleCardsFromInts(ids, mainActivity.getAppManager().getItemDao(), true);
    }

//    ---------------------------------- TUTORIAL
    private ShowDialogDecision showDialogDecision = new ShowDialogDecision();
    /**
     * Both dialog helpers live as long as the presenter, so a confirmation recorded in
     * isConfirmClicked carries over to the next back press.
     */
    private DialogExitTutorial showExitTutorial = new DialogExitTutorial();

    @Override
    public boolean isTutorialActive() {
        return mainActivity.isTutorialActive();
    }

    @Override
    public TutorialPhase getTutorialPhase() {
        return mainActivity.getTutorialPhase();
    }

    @Override
    public void setTutorialPhase(TutorialPhase tutorialPhase) {
        mainActivity.setTutorialPhase(tutorialPhase);
    }

    /**
     * Returning true consumes the press. After game over the press passes through. Otherwise the
     * first press opens the dialog and is consumed, and once confirmed, a later press passes; the
     * decision dialog's action sends the back press again through mainActivity.
     */
    @Override
    public boolean onBackPressed() {
        if (battleFragment.isGameOver()) {
            return false;
        } else {
            if (isTutorialActive()) {
                if (showExitTutorial.isConfirmClicked()) {
                    return false;
                } else {
                    showExitTutorial.showDialogExitTutorial(battleFragment, mainActivity);
                    return true;
                }
            } else {
                if (showDialogDecision.isConfirmClicked()) {
                    return false;
                } else {
                    showDialogDecision.showDialogDecision(battleFragment, mainActivity,
                            R.string.tutorial_are_you_sure_exit_battle,true, new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.onBackPressed();
                                }
                            }
                    );
                    return true;
                }
            }
        }
    }
}
