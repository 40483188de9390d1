/*
 * Feeds a GridView with ship cells built from a list of ship-and-count pairs. For each position,
 * getView inflates or reuses a cell and sets its height from the grid's column width. It fills the
 * cell through ItemViewUtils.initShipView, then overrides its look by count. Counted ships show
 * their count badge, an untinted image and their name. Zero-count ships are faded, tinted black
 * and left without a name. The list and TrueNameFunction come from the caller and are read on
 * every bind.
 */
package com.solvenix.dogewars.fs;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.app.StateServiceFlappyStarfighter;
import com.solvenix.dogewars.inventory.TrueNameFunction;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.items.Ship;

import java.util.List;

public class CollectionShipsAdapter extends BaseAdapter {

    private final Context context;
    private final List<CollectionShip> items;
    private final Activity activity;
    private final GridView gridView;
    private final TrueNameFunction trueNameFunction;
    StateServiceFlappyStarfighter stateServiceFlappyStarfighter;

    public CollectionShipsAdapter(Context context,
                                  Activity activity, List<CollectionShip> items, GridView gridView, TrueNameFunction trueNameFunction) {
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled cells arrive as view and only a fresh cell is inflated, so each count branch
        // below must reset everything the other branch sets (alpha, tint, badge visibility, name).
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_ship_item, viewGroup, false);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Height follows the current column width by a fixed ratio and is set on each bind, so
        // reused cells match too; e.g. a 100-pixel column gives (int) 151.85 = 151 pixels.
        layoutParams.height = (int) (gridView.getColumnWidth() * 1.5185185670852661);

        CollectionShip collectionShip = items.get(i);
        Ship ship = collectionShip.ship;

        // The same flag drives both the base view setup and the name written below.
        boolean hasTrueName = trueNameFunction.hasTrueName(ship.id);
        ResourcesManager resourcesManager = new ResourcesManager(activity);
        ItemViewUtils.initShipView(ship, (ViewGroup) view, resourcesManager,
                hasTrueName, false, ship.getRarity());

        if (collectionShip.count == 0) {
            view.setAlpha(0.4f);
        } else {
            view.setAlpha(1f);
        }

        // This runs after initShipView, so the badge, tint and name set here override whatever
        // that call set.
        if (collectionShip.count != 0) {
            view.findViewById(R.id.circle_container).setVisibility(View.VISIBLE);
            TextView circleText = view.findViewById(R.id.circle_text);
            circleText.setText(String.valueOf(collectionShip.count));

            ImageView cardImg = view.findViewById(R.id.item_image);
            // Clearing the tint undoes the black tint a recycled zero-count cell may still carry.
            ImageViewCompat.setImageTintList(cardImg, null);
            TextView cardName = view.findViewById(R.id.name);
            cardName.setText(collectionShip.ship.getName(hasTrueName));
        } else {
            ImageView cardImg = view.findViewById(R.id.item_image);
            ImageViewCompat.setImageTintList(cardImg, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
            view.findViewById(R.id.circle_container).setVisibility(View.GONE);
            TextView cardName = view.findViewById(R.id.name);
            cardName.setText("");
        }

        return view;
    }
}
