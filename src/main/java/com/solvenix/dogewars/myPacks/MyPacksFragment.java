/*
 * Shows owned packs in a three-column grid and, during the tutorial, a hand-built list with guided
 * hints. Everything is read through ActivityInterface, which must be assigned before initFragment
 * runs; initFragment sets the empty-message visibility, fills the grid, then advances the tutorial
 * phase when it matches one of two phases. Tapping a cell hands that pack back to the interface to
 * open.
 */
package com.solvenix.dogewars.myPacks;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.List;

public class MyPacksFragment extends FiveDragonsFragment {

    private GridView gridView;
    private TextView noPacksText;

    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, final ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.my_packs_layout, container, false);
    }

    @Override
    protected void initFragment() {
        gridView = mainView.findViewById(R.id.my_packs_gridview);
        noPacksText = mainView.findViewById(R.id.no_packs_info);
        // Outside the tutorial the empty message shows when the stored list is empty; in the
        // tutorial it stays hidden even if the tutorial list is empty. The stored list is fetched
        // again in refreshGrid.
        if (!activityInterface.isTutorialActive()) {
            List<MyPack> myPacks = activityInterface.getMyPacks();
            if (myPacks.size() <= 0) {
                noPacksText.setVisibility(View.VISIBLE);
            } else {
                noPacksText.setVisibility(View.GONE);
            }
        } else {
            noPacksText.setVisibility(View.GONE);
        }

        gridView.setNumColumns(3);

        refreshGrid();

        if (activityInterface.isTutorialActive()) {

            Log.i("smok", "packMenuFragment " + activityInterface.getTutorialPhase());
            // GO_TO_MY_PACKS moves to OPEN_MY_PACK and points a hint at the view with id free; the
            // phase changes before the hint, so reopening the fragment does not repeat this
            // branch.
            if (activityInterface.getTutorialPhase() == TutorialPhase.GO_TO_MY_PACKS) {
                activityInterface.setTutorialPhase(TutorialPhase.OPEN_MY_PACK);
                TutorialHelper.makeTutorial(activity, mainView.findViewById(R.id.free), mainView, R.string.tutorial_open_my_pack, 0.1f, 0.05f,
                        false, 1f, true, "leia", false, false);
            } else if (activityInterface.getTutorialPhase() == TutorialPhase.BACK_TO_MY_PACKS) {
                // Coming back in BACK_TO_MY_PACKS moves on to BACK_TO_MENU2, with a hint anchored
                // to no view.
                activityInterface.setTutorialPhase(TutorialPhase.BACK_TO_MENU2);
                TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_back_to_menu_2, 0.85f, 1.0f,
                        false, 0.8f, true, "leia", false, true);

            }
        }

    }


    /**
     * Builds a new adapter on each call; while the tutorial is active the grid shows the tutorial
     * list instead of stored packs.
     */
    private void refreshGrid() {
        List<MyPack> myPacks = activityInterface.isTutorialActive() ? activityInterface.getTutorialPacks() : activityInterface.getMyPacks();

        MyPacksAdapter tutorialCaseAdapter = new MyPacksAdapter(activity, myPacks, gridView);
        gridView.setAdapter(tutorialCaseAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item comes from the adapter's list, so its id is a stored row id, or 0 for
                // tutorial entries.
                MyPack item = (MyPack) parent.getItemAtPosition(position);
                activityInterface.openPack(item);
            }
        });
    }


    /**
     * Callbacks the host supplies; MyPacksPresenter implements them against the main activity and
     * the pack database.
     */
    public interface ActivityInterface {
        List<MyPack> getMyPacks();

        List<MyPack> getTutorialPacks();

        void openPack(MyPack myPack);

        void insertTutorialPack();

        boolean isTutorialActive();

        TutorialPhase getTutorialPhase();

        void setTutorialPhase(TutorialPhase tutorialPhase);
    }
}
