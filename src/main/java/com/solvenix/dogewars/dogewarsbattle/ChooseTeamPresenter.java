/*
 * Keeps the five-slot team in memory as InventoryCard entries and mirrors each change into
 * StateServiceMyTeam as inventory ids, with -1 marking a cleared slot. The constructor loads the
 * saved ids and resolves them to cards. chooseFromMyCards opens an inventory picker that excludes
 * what the team already holds, and the picker's result fills the tapped slot. Battle and
 * matchmaking start only when at least one slot is filled, and the same cards array is passed to
 * the next presenter.
 */
package com.solvenix.dogewars.dogewarsbattle;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateServiceMyTeam;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.inventory.FiveDragonsResultReceiver;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.inventory.InventoryItemsPresenter;
import com.solvenix.dogewars.tutorial.DialogExitTutorial;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.HashSet;
import java.util.Set;

public class ChooseTeamPresenter implements ChooseTeamFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;
    private int[] cardIds;
    /**
     * Slot i holds the card at index i, or null when empty; the length of 5 is the team size that
     * isTeamFull checks against.
     */
    private InventoryCard[] cards = new InventoryCard[]{null, null, null, null, null};
    private StateServiceMyTeam stateServiceMyTeam;
    private DialogExitTutorial showExitTutorial = new DialogExitTutorial();
    ChooseTeamFragment chooseTeamFragment;

    public ChooseTeamPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        InventoryCardService inventoryCardService = mainActivity.getAppManager().getInventoryCardService();
        stateServiceMyTeam = mainActivity.getStateManager().getStateServiceMyTeam();

        cardIds = new int[]{stateServiceMyTeam.getInventoryId(0),
                stateServiceMyTeam.getInventoryId(1), stateServiceMyTeam.getInventoryId(2), stateServiceMyTeam.getInventoryId(3),
                stateServiceMyTeam.getInventoryId(4)};

        for (int i = 0; i < cardIds.length; i++) {
            cards[i] = inventoryCardService.getInventoryCard(cardIds[i]);
        }
    }

    @Override
    public Fragment createFragment() {
        chooseTeamFragment = new ChooseTeamFragment();
        chooseTeamFragment.activityInterface = this;
        return chooseTeamFragment;
    }

    @Override
    public void chooseFromMyCards(int i) {
        // The exclusion sets are computed at tap time, so they reflect the slots as they are when
        // the picker opens.
        InventoryItemsPresenter inventoryItemsPresenter = new InventoryItemsPresenter(mainActivity, false, getExcludeIds(), getExcludeInventoryIds());
        inventoryItemsPresenter.setForResult(new FiveDragonsResultReceiver<InventoryCard>() {
            @Override
            public void onResultReceive(InventoryCard result) {
                // Writes the chosen card into slot i in memory, in the id array and in the saved
                // state, then reports the whole team to EventService.
                cards[i] = result;
                cardIds[i] = result.inventoryId;
                stateServiceMyTeam.setInventoryId(i, result.inventoryId);
                new EventService(mainActivity).onAddCardToSquad(cards);
            }
        });
        mainActivity.gotoPresenter(inventoryItemsPresenter);
    }

    @Override
    public InventoryCard getCardAtIndex(int i) {
        return cards[i];
    }

    @Override
    public void startBattle() {
        // Needs one filled slot, not a full team: with only slots 0 and 1 filled, the battle gets
        // an array with three null entries.
        if (teamEmpty()) {
            mainActivity.showToast(mainActivity.getString(R.string.battle_empty_team));
        } else {
            mainActivity.gotoPresenter(new BattlePresenter(mainActivity, cards));
        }
    }

    @Override
    public void startOnlineMatchmaking() {
        if (teamEmpty()) {
            mainActivity.showToast(mainActivity.getString(R.string.battle_empty_team));
        } else {
            mainActivity.gotoPresenter(new OnlineBattleMenuPresenter(mainActivity, cards));
        }
    }

    private boolean teamEmpty() {
        for (InventoryCard card : cards) {
            if (card != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isTeamFull() {
        // Counts filled slots and compares the count to the array length, so 4 of 5 filled returns
        // false.
        int count = 0;
        for (InventoryCard card : cards) {
            if (card != null) {
                count++;
            }
        }
        return count == cards.length;
    }

    @Override
    public void clearCard(int i) {
        // Writing -1 keeps the slot empty the next time the team is loaded from saved state.
        cards[i] = null;
        stateServiceMyTeam.setInventoryId(i, -1);
    }

    @Override
    public void clearTeam() {
        for (int i = 0; i < cards.length; i++) {
            cards[i] = null;
            stateServiceMyTeam.setInventoryId(i, -1);
        }
    }

    /**
     * Characters flagged repeatableInTeam are left out, so they can still be picked for other
     * slots.
     */
    private Set<Integer> getExcludeIds() {
        Set<Integer> set = new HashSet<>();
        for (InventoryCard card : cards) {
            if (card != null && !card.card.repeatableInTeam) {
                set.add(card.card.characterId);
            }
        }
        return set;
    }

    /**
     * Unlike getExcludeIds, this adds every filled slot, including cards whose character is
     * repeatable.
     */
    private Set<Integer> getExcludeInventoryIds() {
        Set<Integer> set = new HashSet<>();
        for (InventoryCard card : cards) {
            if (card != null) {
                set.add(card.inventoryId);
            }
        }
        return set;
    }

    @Override
    public boolean isTutorialActive() {
        return mainActivity.isTutorialActive();
    }

    @Override
    public TutorialPhase getTutorialPhase() {
        return mainActivity.getTutorialPhase();
    }

    @Override
    public void setTutorialPhase(TutorialPhase phase) {
        mainActivity.setTutorialPhase(phase);
    }

    @Override
    public boolean onBackPressed() {
        // During the tutorial, back shows the exit-tutorial dialog and consumes the event instead
        // of leaving.
        if (isTutorialActive()) {
            showExitTutorial.showDialogExitTutorial(chooseTeamFragment, mainActivity);
            return true;
        }
        // Before the default back handling runs, the main menu tutorial state is refreshed.
        mainActivity.refreshMainMenuTutorial();
        return StackablePresenter.super.onBackPressed();
    }
}
