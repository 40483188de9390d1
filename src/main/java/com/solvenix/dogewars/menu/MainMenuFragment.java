/*
 * Builds the first main-menu screen: six scaled buttons, each opening a presenter through
 * mainActivity.gotoPresenter. "My ships" and "my cards" both open InventoryItemsPresenter and
 * differ only in its boolean flag. refreshMainMenuTutorial reads the tutorial phase, points the
 * overlay at the matching button and, in two phases, moves the phase forward. It depends on the
 * button fields that initFragment looks up, so it must not run before initFragment.
 */
package com.solvenix.dogewars.menu;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.ChooseTeamPresenter;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.inventory.InventoryItemsPresenter;
import com.solvenix.dogewars.myPacks.MyPacksPresenter;
import com.solvenix.dogewars.packs.PackMenuPresenter;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;
import com.solvenix.dogewars.upgrader.UpgraderDrawPresenter;

public class MainMenuFragment extends FiveDragonsFragment {

    private MainActivity mainActivity;

    ViewGroup myPacksButton;
    ViewGroup myShipsButton;
    ViewGroup myCardsButton;
    ViewGroup exchangeButton;
    ViewGroup mySquadButton;
    ViewGroup packsButton;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        // Stores the activity for the click handlers and the tutorial refresh; the cast assumes
        // the host is a MainActivity.
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.menu_main, container, false);
    }

    @Override
    protected void initFragment() {

        // Kept in fields because refreshMainMenuTutorial needs the same views as anchors and to
        // reset their Z translation.
        packsButton = mainView.findViewById(R.id.packs);
        myPacksButton = mainView.findViewById(R.id.grid_mypacks);
        myShipsButton = mainView.findViewById(R.id.my_ships);
        myCardsButton = mainView.findViewById(R.id.my_cards);
        exchangeButton = mainView.findViewById(R.id.exchange);
        mySquadButton = mainView.findViewById(R.id.my_squad);

        ButtonHelper.addScaleOnPress(packsButton).setOnClickListener(
                view -> mainActivity.gotoPresenter(new PackMenuPresenter(mainActivity))
        );
        ButtonHelper.addScaleOnPress(myPacksButton).setOnClickListener(
                view -> mainActivity.gotoPresenter(new MyPacksPresenter(mainActivity))
        );

        ButtonHelper.addScaleOnPress(myShipsButton).setOnClickListener(
                view -> mainActivity.gotoPresenter(new InventoryItemsPresenter(mainActivity, true))
        );

        ButtonHelper.addScaleOnPress(myCardsButton).setOnClickListener(
                view -> mainActivity.gotoPresenter(new InventoryItemsPresenter(mainActivity, false))
        );

        ButtonHelper.addScaleOnPress(exchangeButton).setOnClickListener(
                view -> mainActivity.gotoPresenter(new UpgraderDrawPresenter(mainActivity, null))
        );

        ButtonHelper.addScaleOnPress(mySquadButton).setOnClickListener(
                view -> mainActivity.gotoPresenter(new ChooseTeamPresenter(mainActivity))
        );

        // Runs after the fields and listeners are set, because the refresh uses those fields.
        refreshMainMenuTutorial();
    }

    /**
     * Public so it can be called again when the phase changes. setTranslationZ exists only from
     * API 21, hence the version check before all six buttons are reset to 0.
     */
    public void refreshMainMenuTutorial() {
        Log.i("smok", "refreshMainMenuTutorial " + mainActivity.getTutorialPhase());
        if (Build.VERSION.SDK_INT >= 21) {
            packsButton.setTranslationZ(0f);
            myPacksButton.setTranslationZ(0f);
            myShipsButton.setTranslationZ(0f);
            myCardsButton.setTranslationZ(0f);
            exchangeButton.setTranslationZ(0f);
            mySquadButton.setTranslationZ(0f);
        }
        if (mainActivity.isTutorialActive()) {
            // GO_TO_PACKS points at packs and leaves the phase as it is. BACK_TO_MENU moves to
            // GO_TO_MY_PACKS before pointing at my packs, and BACK_TO_MENU2 moves to GO_TO_MY_TEAM
            // before pointing at the squad button. Because the phase is changed first, a second
            // refresh matches neither of those two branches. Any other active phase shows no new
            // step.
            if (mainActivity.getTutorialPhase() == TutorialPhase.GO_TO_PACKS) {
                TutorialHelper.makeTutorial(activity, packsButton, mainView,
                        R.string.tutorial1, 0.7f, 0.3f, true, 1f, true, "leia", false, true);
            } else if (mainActivity.getTutorialPhase() == TutorialPhase.BACK_TO_MENU) {
                mainActivity.setTutorialPhase(TutorialPhase.GO_TO_MY_PACKS);
                TutorialHelper.makeTutorial(activity, myPacksButton, mainView,
                        R.string.tutorial5, 0.8f, 0.55f, true, 1f, true, "leia", false, true);
            } else if (mainActivity.getTutorialPhase() == TutorialPhase.BACK_TO_MENU2) {
                mainActivity.setTutorialPhase(TutorialPhase.GO_TO_MY_TEAM);
                TutorialHelper.makeTutorial(activity, mySquadButton, mainView,
                        R.string.tutorial_to_battle, 0.4f, 0.9f, true, 0.7f, true, "leia", true, true);
            }
        } else {
            // With the tutorial off, both overlay views are hidden.
            mainView.findViewById(R.id.tutorial).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.glass).setVisibility(View.INVISIBLE);
        }
    }
}
