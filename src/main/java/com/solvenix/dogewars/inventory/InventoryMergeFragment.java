/*
 * Shows the merge screen: the target card with its level bar on top and, below, a grid of its
 * other copies that can be checked. The merge button passes the checked copies to the activity
 * interface, which adds their experience, and then removes them from the inventory. It bursts
 * their visible tiles one by one and, once done, redraws the level and the grid. mergeInProgress
 * stays set for the whole animation and blocks further merges and grid selection until
 * onMergeFinish clears it.
 */
package com.solvenix.dogewars.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.explosion.ExplosionField;
import com.solvenix.dogewars.items.ItemViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InventoryMergeFragment extends FiveDragonsFragment {
    TextView levelFirst;
    TextView levelSecond;
    TextView progressBarText;
    View mergeButton;
    ActivityInterface activityInterface;
    /**
     * True from the merge click until the last burst; read by the button and the grid click
     * handler.
     */
    boolean mergeInProgress = false;
    /**
     * Delay in ms between two card bursts.
     */
    private static final int EXPLODE_INTERVAL = 150;
    private GridView gridView;
    private InventoryCardSelectionAdapter adapter;
    private ExplosionField mExplosionField;
    private ProgressBar progressBar;

    @Override
    protected void initFragment() {
        levelFirst = mainView.findViewById(R.id.level_first);
        levelSecond = mainView.findViewById(R.id.level_second);
        progressBar = mainView.findViewById(R.id.progress_bar);
        progressBarText = mainView.findViewById(R.id.progress_bar_text);
        mergeButton = mainView.findViewById(R.id.merge_button);
        gridView = mainView.findViewById(R.id.gridview);
        // The column count comes from the screen width through the interface.
        gridView.setNumColumns(activityInterface.getNumColumns());
        mExplosionField = ExplosionField.attach2Window(activity);

        // The card that takes the experience, with its true name only once it was guessed.
        ItemViewUtils.initCardView(activityInterface.getInventoryCard(), mainView.findViewById(R.id.merge_card),
                new ResourcesManager(activity), true, activityInterface.hasTrueName());
        showLevel();
        refreshGrid();

        mergeButton.setOnClickListener(v -> {
            // Works on its own copy of the checked cards.
            List<InventoryCard> cardsToMerge = new ArrayList<>(adapter.getCheckedItems());
            if (mergeInProgress || cardsToMerge.isEmpty()) {
                return;
            }
            mergeInProgress = true;
            // The experience is stored first, then each consumed copy leaves the inventory, so
            // leaving the screen during the animation loses nothing.
            activityInterface.mergeCards(cardsToMerge);
            List<View> views = new ArrayList<>();
            for (InventoryCard card : cardsToMerge) {
                activityInterface.removeCard(card.inventoryId);
            }
            // Only tiles currently laid out in the grid are found, matched by their tag against
            // the merged cards; copies scrolled out of view are removed but not animated.
            for (int i = 0; i < gridView.getChildCount(); i++) {
                if (cardsToMerge.contains(gridView.getChildAt(i).getTag())) {
                    views.add(gridView.getChildAt(i));
                }
            }
            explodeNextView(views, EXPLODE_INTERVAL);
        });
    }

    /**
     * Bursts the selected cards one after another, explodeTimeInterval ms apart, and finishes the
     * merge after the last one.
     */
    private void explodeNextView(List<View> viewList, int explodeTimeInterval) {
        if (viewList.isEmpty()) {
            onMergeFinish();
            return;
        }
        // Removing the head shrinks the list each step: three tiles burst at 0, 150 and 300 ms,
        // and the merge finishes at 450 ms.
        mExplosionField.explode(viewList.remove(0));
        mainView.postDelayed(() -> explodeNextView(viewList, explodeTimeInterval), explodeTimeInterval);
    }

    private void onMergeFinish() {
        mergeInProgress = false;
        showLevel();
        refreshGrid();
    }

    /**
     * Level now and the next one, with the experience gathered inside the current level: level L
     * runs from getExpNeededForLvl(L - 1) up to getExpNeededForLvl(L).
     */
    private void showLevel() {
        int lvl = activityInterface.getCardLvl();
        int exp = activityInterface.getCardExp();
        int levelStart = activityInterface.getExpNeededForLvl(lvl - 1);
        levelFirst.setText(String.valueOf(lvl));
        // The level reached at the end of this one: lvl + 1, and the top level stays itself.
        levelSecond.setText(String.valueOf(ExpDao.getLevelForExp(activityInterface.getExpNeededForLvl(lvl))));
        progressBar.setMax(activityInterface.getExpNeededForLvl(lvl) - levelStart);
        // For level 3 running from 100 to 250 with 160 exp, the bar gets max 150 and progress 60,
        // and the text reads 160/250.
        progressBar.setProgress(exp - levelStart);
        progressBarText.setText(exp + "/" + activityInterface.getExpNeededForLvl(lvl));
    }

    @Override
    public void onDestroyView() {
        // The field lies over the whole activity; it leaves together with this screen.
        ((ViewGroup) mExplosionField.getParent()).removeView(mExplosionField);
        super.onDestroyView();
    }

    private void notifyGrid() {
        ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
    }

    public boolean hasTrueName(int characterId) {
        return activityInterface.hasTrueName(characterId);
    }

    private void refreshGrid() {
        List<InventoryCard> cards = activityInterface.getCards();
        // A fresh adapter starts with no checked cards, so selections clear after each merge; the
        // list is fetched again, so removed copies are gone.
        adapter = new InventoryCardSelectionAdapter(gridView, new ArrayList<InventoryCard>(), cards, activity, this::hasTrueName);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InventoryCard inventoryCard = (InventoryCard) parent.getItemAtPosition(position);
                // Taps during the animation change nothing.
                if (!mergeInProgress) {
                    adapter.setChecked(view, inventoryCard);
                }
            }
        });
    }

    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater, ViewGroup rootLayout) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_merge_inventory, rootLayout, false);
    }

    /**
     * Implemented by the presenter that owns the data. hasTrueName() is for the target card, and
     * hasTrueName(int) is for any character in the grid.
     */
    public interface ActivityInterface {
        List<InventoryCard> getCards();
        InventoryCard getInventoryCard();
        void mergeCards(List<InventoryCard> cardsToMerge);
        boolean hasTrueName();

        int getNumColumns();

        int getCardLvl();

        int getCardExp();

        int getExpNeededForLvl(int lvl);

        void removeCard(int inventoryId);

        boolean hasTrueName(int characterId);
    }
}
