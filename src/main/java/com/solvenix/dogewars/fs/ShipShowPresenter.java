/*
 * Drives the ship reveal screen. Each getShip call builds a ShipDrawService for the pack found by
 * packCode and draws one ship from the item DAO's ship list. It then adds that ship to the ship
 * inventory, checks the FS_ALLSHIPS objectives and records a case-opened event. The id returned by
 * the inventory service is kept in inventoryId for callers after the draw. createFragment hands
 * this presenter to a new ShipShowFragment, whose initFragment triggers the draw.
 */
package com.solvenix.dogewars.fs;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.packs.PackDao;

import java.util.List;

public class ShipShowPresenter implements ShipShowFragment.ActivityInterface, StackablePresenter {
    private EventService eventService;

    private MainActivity mainActivity;
    private String packCode;
    /**
     * This is 0 until getShip has run, and afterwards holds the id from the most recent
     * addToInventory call.
     */
    private int inventoryId;

    public ShipShowPresenter(MainActivity mainActivity, String packCode) {
        this.mainActivity = mainActivity;
        this.packCode = packCode;
        this.eventService = new EventService(mainActivity);
    }

    @Override
    public Ship getShip() {
        List<Ship> ships = mainActivity.getAppManager().readShips();
        PackDao packDao = new PackDao();
        Pack pack = packDao.findByCode(packCode);

        ShipDrawService drawService = new ShipDrawService(pack, ships, mainActivity.rand);

        // draw filters the item DAO's ships and picks with mainActivity.getRandom(). The readShips
        // list and mainActivity.rand go only into the service's constructor.
        Ship result = drawService.draw(mainActivity.getAppManager().getItemDao().getShips(), mainActivity.getRandom());

        // The steps run in this order: inventory add, then the objectives check, then the
        // case-opened event. Calling getShip again repeats all three for a new ship.
        inventoryId = addToInventory(result.id);
        new EventService(mainActivity).showObjectivesIfFinished(AchievementType.FS_ALLSHIPS);
        eventService.shipCaseOpened();
        return result;
    }

    @Override
    public int addToInventory(int id) {
        return mainActivity.getAppManager().getInventoryShipsService().addToInventory(id);
    }

    @Override
    public Fragment createFragment() {
        ShipShowFragment shipShowFragment = new ShipShowFragment();
        shipShowFragment.activityInterface = this;
        return shipShowFragment;
    }

    public int getInventoryId() {
        return inventoryId;
    }
}
