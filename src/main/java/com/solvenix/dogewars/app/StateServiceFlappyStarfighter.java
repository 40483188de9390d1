/*
 * Keeps two integer selections for the Flappy Starfighter mode, the ship under key "invShip" and
 * the planet under key "invPlanet", loading both in readState and forwarding gets and sets to
 * their value objects.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.framework.SharedPrefBase;

public class StateServiceFlappyStarfighter extends SharedPrefBase {

    /**
     * Both keys default to 1, unlike the team slots in StateServiceMyTeam, which default to -1.
     */
    private IntPreferenceValue inventoryShipId = new IntPreferenceValue("invShip", 1);
    private IntPreferenceValue planetId = new IntPreferenceValue("invPlanet", 1);

    public StateServiceFlappyStarfighter(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        SharedPreferences sharedPref = this.getSharedPreferences();
        inventoryShipId.readValue(sharedPref);
        planetId.readValue(sharedPref);
    }

    public int getInventoryShipId() {
        return inventoryShipId.getValue();
    }

    public int getPlanetId() {
        return planetId.getValue();
    }

    public void setInventoryShipId(int invId) {
        inventoryShipId.setValue(invId);
    }

    public void setPlanetId(int invId) {
        planetId.setValue(invId);
    }
}
