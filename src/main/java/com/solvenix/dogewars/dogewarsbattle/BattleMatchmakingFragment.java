/*
 * Runs the matchmaking screen. It shows a spinning loader and the player's team, then starts
 * matchmaking through ActivityInterface once layout is done. When the presenter passes in the
 * opponent squad via showCards, the loader fades out, both teams fade in, and after two more
 * seconds it asks to go to battle. Destroying the fragment stops matchmaking, so leaving the
 * screen ends the search.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.animation.Animator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnAnimationEndListener;
import com.solvenix.dogewars.framework.utils.AnimationHelper;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemViewUtils;

import java.util.List;

public class BattleMatchmakingFragment extends FiveDragonsFragment {

    /**
     * Exactly five slot ids per team; initCards walks all five.
     */
    int[] myCards = {R.id.team1_card1, R.id.team1_card2, R.id.team1_card3, R.id.team1_card4, R.id.team1_card5};
    int[] enemyCards = {R.id.team2_card1, R.id.team2_card2, R.id.team2_card3, R.id.team2_card4, R.id.team2_card5};
    /**
     * Set only by newInstance; onDestroy still guards against null.
     */
    private ActivityInterface activityInterface;
    ViewGroup teamsContainer;
    private InventoryCardService cardService;
    ViewGroup loadingContainer;

    public static BattleMatchmakingFragment newInstance(ActivityInterface activityInterface) {
        BattleMatchmakingFragment fragment = new BattleMatchmakingFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_battle_matchmaking, container, false);
    }


    @Override
    protected void initFragment() {
        teamsContainer = mainView.findViewById(R.id.teams_container);
        loadingContainer = mainView.findViewById(R.id.loading_container);
        Animator rotateAnimator = AnimationHelper.getRotateAnimator(mainView.findViewById(R.id.loading_animation));
        rotateAnimator.start();

        List<Card> myTeamCards = activityInterface.getMyTeam();
        initCards(myTeamCards, myCards);

        // start is handed to initOnGlobalLayout rather than called here, so the matchmaking
        // request goes out from that layout callback.
        this.initOnGlobalLayout(() -> start());
    }

    private void start() {
        activityInterface.startMatchmaking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityInterface != null) {
            activityInterface.stopMatchmaking();
        }
    }

    public void showCards(List<Card> opponentTeamCards) {
        // A null mainView means the view no longer exists, and the opponent squad is then ignored.
        if (mainView != null) {
            initCards(opponentTeamCards, enemyCards);

            Animator fadeOutAnimator = AnimationHelper.getFadeOutAnimator(loadingContainer, 500);
            fadeOutAnimator.addListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fadeInTeams();
                }
            });
            fadeOutAnimator.start();
        }
    }

    public void fadeInTeams() {
        Animator animator = AnimationHelper.getFadeInAnimator(teamsContainer, 1000);
        animator.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The 2000 ms wait gives the player time to see both teams; isInActiveState keeps
                // a fragment the user has already left from navigating.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isInActiveState()) {
                            activityInterface.gotoBattle();
                        }
                    }
                }, 2000);
            }
        });
        animator.start();

    }

    public void initCards(List<Card> myTeamCards, int[] cardIds) {
        // Cards past the fifth are ignored; slots with no card become INVISIBLE, which keeps their
        // layout space so the other cards do not shift.
        for (int i=0; i<5; i++) {
            if (i >= myTeamCards.size()) {
                View cardView = mainView.findViewById(cardIds[i]);
                cardView.setVisibility(View.INVISIBLE);
            } else {
                Card card = myTeamCards.get(i);
                ViewGroup parent = mainView.findViewById(cardIds[i]);
                ItemViewUtils.initCardView(card, parent, new ResourcesManager(activity), true, true);
            }
        }
    }

    public interface ActivityInterface {
        List<Card> getMyTeam();

        String getMyName();

        InventoryCardService getInventoryCardService();

        void startMatchmaking();

        void gotoBattle();

        void stopMatchmaking();
    }
}
