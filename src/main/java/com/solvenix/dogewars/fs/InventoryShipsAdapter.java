/*
 * Feeds a GridView with one card per InventoryShip, reusing recycled cells and sizing each one to
 * a square of the grid's column width. Each card is drawn by ItemViewUtils.initShipView. The card
 * whose inventory id equals the stored equipped id is drawn as equipped. The owner can move that
 * marker with setEquipedShipId, followed by notifyDataSetChanged.
 */
package com.solvenix.dogewars.fs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.inventory.TrueNameFunction;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.items.Ship;

import java.util.List;

public class InventoryShipsAdapter extends BaseAdapter {
    private final Context context;
    private final List<InventoryShip> items;
    private final Activity activity;
    private final GridView gridView;
    private final TrueNameFunction trueNameFunction;
    /**
     * Compared with InventoryShip.inventoryId, not Ship.id. It can change after construction, so
     * the equipped marker moves without building a new adapter.
     */
    private int equipedShipId;

    public InventoryShipsAdapter(Context c, Activity activity, List<InventoryShip> items, GridView gridView, TrueNameFunction trueNameFunction, int equipedShipId) {
        this.context = c;
        this.items = items;
        this.activity = activity;
        this.gridView = gridView;
        this.trueNameFunction = trueNameFunction;
        this.equipedShipId = equipedShipId;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        View cardView;
        // A recycled cell from the GridView is reused as it is. Inflating with the parent but
        // attachToRoot false gives the cell GridView layout params, which the next step edits.
        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            cardView = vi.inflate(R.layout.cell_ship_item, viewGroup, false);
        } else {
            cardView = view;
        }

        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Height equals column width, so cells are square; a 240 px column gives a 240 px tall
        // cell.
        layoutParams.height = (int) (gridView.getColumnWidth() * 1.0);
        InventoryShip inventoryShip = items.get(position);
        Ship ship = inventoryShip.ship;
        // Because inventory ids are matched, two copies of the same ship type are told apart and
        // only the equipped copy is marked.
        boolean equiped = inventoryShip.inventoryId == equipedShipId;
        ItemViewUtils.initShipView(ship, (ViewGroup) cardView, new ResourcesManager(activity),
                trueNameFunction.hasTrueName(ship.id), equiped, ship.getRarity());

        return cardView;
    }

    /**
     * Only stores the id. The caller must call notifyDataSetChanged for cards to redraw.
     */
    public void setEquipedShipId(int equipedShipId) {
        this.equipedShipId = equipedShipId;
    }
}
