/*
 * Builds the multisell screen. The constructor takes the inventory card service, the ship service
 * and a layout inflater from the main activity. createFragment returns a new MultisellFragment
 * with this presenter set as its activity interface.
 */
package com.solvenix.dogewars.multisell;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.fs.InventoryShipsService;
import com.solvenix.dogewars.inventory.InventoryCardService;

public class MultisellPresenter implements MultisellFragment.ActivityInterface, StackablePresenter {
    private LayoutInflater layoutInflater;
    private InventoryCardService inventoryCardService;
    private InventoryShipsService inventoryShipsService;
    private MainActivity mainActivity;

    public MultisellPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        inventoryCardService = mainActivity.getAppManager().getInventoryCardService();
        inventoryShipsService = mainActivity.getAppManager().getInventoryShipsService();
        layoutInflater = mainActivity.getLayoutInflater();
    }

    @Override
    public Fragment createFragment() {
        MultisellFragment fragment = new MultisellFragment();
        // Set before returning, so the fragment holds this presenter from the moment it exists.
        fragment.activityInterface = this;
        return fragment;
    }
}
