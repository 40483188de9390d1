/*
 * Shows five team slots drawn from the cards the host holds at indexes 0 to 4 and sends taps back
 * to the host. Tapping a slot asks the host to pick a card for it, and a slot's close icon clears
 * it and redraws only that slot. While a tutorial runs, initFragment moves the tutorial phase
 * forward and shows an arrow at the next empty slot. The offline battle button is wired outside
 * the tutorial or in its CLICK_FIGHT_BATTLE phase, and the online button only outside the
 * tutorial.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;

public class ChooseTeamFragment extends FiveDragonsFragment {

    /**
     * Entry i in both arrays belongs to slot i, so their order must match the host's card indexes.
     */
    int cardViews[] = new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5};
    int closeViews[] = new int[]{R.id.clear_card_1, R.id.clear_card_2, R.id.clear_card_3, R.id.clear_card_4, R.id.clear_card_5};

    ImageView close1;
    ImageView close2;
    ImageView close3;
    ImageView close4;
    ImageView close5;
    ActivityInterface activityInterface;

    @Override
    protected void initFragment() {
        if (activityInterface.isTutorialActive()) {
            Log.i("smok", "packMenuFragment " + activityInterface.getTutorialPhase());

            // Coming from GO_TO_MY_TEAM, the team is emptied first so the tutorial builds it from
            // blank slots.
            if (activityInterface.getTutorialPhase() == TutorialPhase.GO_TO_MY_TEAM) {
                activityInterface.clearTeam();
                activityInterface.setTutorialPhase(TutorialPhase.BUILD_TEAM);
                TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_build_team, 0.5f, 0.2f, false, 1, true, "leia", true, false);
            } else if (activityInterface.getTutorialPhase() == TutorialPhase.BUILD_TEAM_NO_DOGE) {
                // A full team ends the build step and moves on to CLICK_FIGHT_BATTLE; otherwise an
                // arrow marks the next empty slot.
                if (activityInterface.isTeamFull()) {
                    activityInterface.setTutorialPhase(TutorialPhase.CLICK_FIGHT_BATTLE);
                    TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_click_offline_battle, 0.55f, 1, false, 0.8f, true, "leia", true, false);
                } else {
                    showArrows();
                }
            } else {
                showArrows();
            }
        }
        // Slots are drawn after the tutorial check, so a team cleared above shows as five empty
        // slots.
        initCard(0);
        initCard(1);
        initCard(2);
        initCard(3);
        initCard(4);
        if (!activityInterface.isTutorialActive() || activityInterface.getTutorialPhase() == TutorialPhase.CLICK_FIGHT_BATTLE) {
            ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.start_battle_button)).setOnClickListener(view -> activityInterface.startBattle());
        }

        if (!activityInterface.isTutorialActive()) {
            ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.start_battle_button2)).setOnClickListener(view -> activityInterface.startOnlineMatchmaking());
        }
    }

    /**
     * Checks slots in the order 2, 0, 3, 4, 1 and draws one arrow for the first empty one. With
     * only slots 2 and 0 filled, slot 3 is first and its arrow uses 0.5 and 0.8. With all five
     * filled, no arrow is drawn.
     */
    private void showArrows() {
        if (activityInterface.isTutorialActive()) {
            if (activityInterface.getCardAtIndex(2) == null) {
                TutorialHelper.makeTutorialArrow(null, mainView, 0.5f, 0.2f, true, true, false);
            } else if (activityInterface.getCardAtIndex(0) == null) {
                TutorialHelper.makeTutorialArrow(null, mainView, 0.25f, 0.5f, true, true, false);
            } else if (activityInterface.getCardAtIndex(3) == null) {
                TutorialHelper.makeTutorialArrow(null, mainView, 0.5f, 0.8f, false, true, false);
            } else if (activityInterface.getCardAtIndex(4) == null) {
                TutorialHelper.makeTutorialArrow(null, mainView, 0.5f, 0.8f, true, true, false);
            } else if (activityInterface.getCardAtIndex(1) == null) {
                TutorialHelper.makeTutorialArrow(null, mainView, 0.5f, 0.2f, false, true, false);
            }
        }
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_team, viewGroup, false);
    }

    /**
     * Handles both states on the same views, since clearCard calls it again. A filled slot gets
     * the card view, no background and a visible close icon. An empty slot loses its children,
     * hides the close icon and shows the plus drawable.
     */
    private void initCard(int i) {
        ViewGroup card = mainView.findViewById(cardViews[i]);
        card.setOnClickListener(view -> activityInterface.chooseFromMyCards(i));
        ImageView close = mainView.findViewById(closeViews[i]);
        InventoryCard card1 = activityInterface.getCardAtIndex(i);
        if (card1 != null) {
            ItemViewUtils.initCardView(card1.card, card, new ResourcesManager(activity), true, false);

            card.setBackgroundResource(0);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(view -> {
                clearCard(i);
            });
        } else {
            card.removeAllViews();
            close.setVisibility(View.GONE);
            card.setBackgroundResource(R.drawable.card_plus);
        }
    }

    /**
     * The host is cleared first so that showArrows and initCard both see the slot as empty.
     */
    private void clearCard(int i) {
        activityInterface.clearCard(i);
        showArrows();
        initCard(i);
    }

    public interface ActivityInterface {

        void chooseFromMyCards(int i);

        InventoryCard getCardAtIndex(int i);

        void startBattle();

        void startOnlineMatchmaking();

        boolean isTeamFull();

        void clearCard(int i);

        void clearTeam();

        boolean isTutorialActive();

        TutorialPhase getTutorialPhase();

        void setTutorialPhase(TutorialPhase phase);

    }
}
