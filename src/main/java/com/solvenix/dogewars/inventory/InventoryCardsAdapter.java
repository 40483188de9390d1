/*
 * Read-only GridView adapter that draws each inventory card as a mini card cell. Each cell is
 * sized to the grid column and filled by ItemViewUtils, with the true-name flag taken from
 * TrueNameFunction by character id. Unlike the selection adapter, it sets no tag and no selection
 * background.
 */
package com.solvenix.dogewars.inventory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemViewUtils;

import java.util.List;

public class InventoryCardsAdapter extends BaseAdapter {
    private final Context context;
    private final List<InventoryCard> items;
    private final Activity activity;
    private final GridView gridView;
    private final TrueNameFunction trueNameFunction;

    public InventoryCardsAdapter(Context context, Activity activity, List<InventoryCard> items, GridView gridView, TrueNameFunction trueNameFunction) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.gridView = gridView;
        this.trueNameFunction = trueNameFunction;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but not attaching gives the view LayoutParams, so the size
            // changes below have something to write to.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_card_mini, parent, false);
        }
        // Both sizes are reset on each bind so that recycled cells follow the current column
        // width; for example, a 200 px column gives a 200 × 236 cell.
        convertView.getLayoutParams().height = (int) (gridView.getColumnWidth() * 1.1805555820465088);
        convertView.getLayoutParams().width = gridView.getColumnWidth();
        InventoryCard inventoryCard = items.get(position);
        Card card = inventoryCard.card;
        ItemViewUtils.initCardView(inventoryCard, (ViewGroup) convertView, new ResourcesManager(activity), true, trueNameFunction.hasTrueName(card.characterId));
        return convertView;
    }
}
