/*
 * Displays a single ship. initFragment asks the ActivityInterface for the ship and fills the
 * inflated layout through ItemViewUtils.initShipView. ShipShowPresenter sets the interface when it
 * creates the fragment, before the view is built.
 */
package com.solvenix.dogewars.fs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.items.Ship;

public class ShipShowFragment extends FiveDragonsFragment {
    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup linearLayout = (ViewGroup) inflater.inflate(R.layout.fragment_show_ship, container, false);
        return linearLayout;
    }

    @Override
    protected void initFragment() {
        // In ShipShowPresenter this draws a new random ship, adds it to the inventory and records
        // events on every call.
        Ship ship = activityInterface.getShip();

        // Passes the ship's own rarity, which is read from the ship object here.
        ItemViewUtils.initShipView(ship, mainView, new ResourcesManager(activity), false, false, ship.getRarity());
    }

    public interface ActivityInterface {
        Ship getShip();

        int addToInventory(int itemId);
    }
}
