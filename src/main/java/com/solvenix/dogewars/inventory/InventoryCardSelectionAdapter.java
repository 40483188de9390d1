/*
 * Feeds a GridView with mini card views for a list of inventory cards and marks the selected ones
 * with the accent colour. getView inflates or reuses a cell, sizes it from the grid's column
 * width, tags it with its card, fills it through ItemViewUtils and then colours it by checking the
 * checkedItems list. setChecked toggles a card in that same list and recolours only the view it is
 * given. The adapter keeps the list reference passed to the constructor and changes it in place,
 * so getCheckedItems returns that same list.
 */
package com.solvenix.dogewars.inventory;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemViewUtils;

import java.util.Iterator;
import java.util.List;

public class InventoryCardSelectionAdapter extends BaseAdapter {
    private List<InventoryCard> items;
    private Activity activity;
    private GridView gridView;
    /**
     * Selection is matched by inventoryId and not by object identity, so an entry counts even when
     * it is a different InventoryCard instance with the same id.
     */
    private List<InventoryCard> checkedItems;
    private TrueNameFunction trueNameFunction;

    public InventoryCardSelectionAdapter(GridView gridView, List<InventoryCard> checkedItems, List<InventoryCard> items, Activity activity, TrueNameFunction trueNameFunction) {
        this.gridView = gridView;
        this.items = items;
        this.activity = activity;
        this.checkedItems = checkedItems;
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
        if(convertView == null) {
            LayoutInflater li = LayoutInflater.from(activity);
            // Inflating against the parent without attaching gives the view LayoutParams, which
            // the next line depends on being non-null.
            convertView = li.inflate(R.layout.layout_card_mini, parent, false);

        }
        // Set on every bind, reused views included, so the height follows the current column
        // width; for example, a 144 px column gives (int) 170.0000038 = 170 px.
        convertView.getLayoutParams().height = (int) (gridView.getColumnWidth() * 1.1805555820465088);
        InventoryCard inventoryCard = items.get(position);
        // The tag lets code that holds only the cell view read its InventoryCard back with
        // getTag().
        convertView.setTag(inventoryCard);

        Card card = inventoryCard.card;
        ViewGroup viewGroup = (ViewGroup)convertView;
        ItemViewUtils.initCardView(inventoryCard, viewGroup, new ResourcesManager(activity), true, trueNameFunction.hasTrueName(card.characterId));
        setSelectionBackground(viewGroup, inventoryCard);
        return convertView;
    }

    public void setSelectionBackground(ViewGroup viewGroup, InventoryCard inventoryCard) {
        boolean selected = false;
        // Linear scan over the selection for each bound cell; it stops at the first id match.
        for (InventoryCard compareCard : checkedItems) {
            if(compareCard.inventoryId == inventoryCard.inventoryId) {
                selected = true;
                break;
            }
        }

        if(selected) {
            viewGroup.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        } else {
            viewGroup.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setChecked(View convertView, InventoryCard inventoryCard) {
        boolean removed = false;
        // Every entry with a matching id is removed, duplicates included; the card is added only
        // when nothing was removed, which turns one call into a toggle.
        for (Iterator<InventoryCard> it = checkedItems.iterator(); it.hasNext(); ) {
            if(it.next().inventoryId == inventoryCard.inventoryId) {
                it.remove();
                removed = true;
            }
        }
        if(!removed) {
            checkedItems.add(inventoryCard);
        }

        // Only the given view is recoloured, so it should be the cell that shows this card.
        setSelectionBackground((ViewGroup)convertView, inventoryCard);
    }

    public List<InventoryCard> getCheckedItems() {
        return checkedItems;
    }

}
