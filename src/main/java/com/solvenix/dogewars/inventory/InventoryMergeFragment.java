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
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.explosion.ExplosionField;

import java.util.ArrayList;
import java.util.List;

public class InventoryMergeFragment extends FiveDragonsFragment {
    TextView levelFirst;
    TextView levelSecond;
    TextView progressBarText;
    View mergeButton;
    ActivityInterface activityInterface;
    boolean mergeInProgress = false;
    private GridView gridView;
    private InventoryCardSelectionAdapter adapter;
    private ExplosionField mExplosionField;
    private ProgressBar progressBar;

    @Override
    protected void initFragment() {
    }

    private void explodeNextView(List<View> viewList, int explodeTimeInterval) {
    }

    private void onMergeFinish() {
    }

    private void notifyGrid() {
        ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Used as the method reference the adapter calls per card.
     */
    public boolean hasTrueName(int characterId) {
        return activityInterface.hasTrueName(characterId);
    }

    /**
     * Builds a new adapter with an empty selection over the current candidate cards.
     */
    private void refreshGrid() {
        List<InventoryCard> cards = activityInterface.getCards();
        adapter = new InventoryCardSelectionAdapter(gridView, new ArrayList<InventoryCard>(), cards, activity, this::hasTrueName);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InventoryCard inventoryCard = (InventoryCard) parent.getItemAtPosition(position);
                // Selection changes are ignored while a merge is running.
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
     * The no-argument hasTrueName refers to the card being merged into. The overload takes any
     * character id.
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
