/*
 * Stores the five team slots as integer preferences "inv0" to "inv4", each defaulting to -1, and
 * loads them all in readState. getInventoryId and setInventoryId map a position to its slot with a
 * switch, so callers address slots by index rather than by field.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.framework.SharedPrefBase;

public class StateServiceMyTeam extends SharedPrefBase {

    private IntPreferenceValue inventoryId0 = new IntPreferenceValue("inv0", -1);
    private IntPreferenceValue inventoryId1 = new IntPreferenceValue("inv1", -1);
    private IntPreferenceValue inventoryId2 = new IntPreferenceValue("inv2", -1);
    private IntPreferenceValue inventoryId3 = new IntPreferenceValue("inv3", -1);
    private IntPreferenceValue inventoryId4 = new IntPreferenceValue("inv4", -1);

    public StateServiceMyTeam(Context context) {
        super(context);
    }

    @Override
    public void readState() {
        SharedPreferences sharedPref = this.getSharedPreferences();

        inventoryId0.readValue(sharedPref);
        inventoryId1.readValue(sharedPref);
        inventoryId2.readValue(sharedPref);
        inventoryId3.readValue(sharedPref);
        inventoryId4.readValue(sharedPref);
    }

    /**
     * Valid positions are 0 to 4; for example position 2 reads "inv2", while 5 or -1 throws a
     * RuntimeException whose message ends with the bad position.
     */
    public int getInventoryId(int position) {
        switch (position) {
            case 0:
                return inventoryId0.getValue();
            case 1:
                return inventoryId1.getValue();
            case 2:
                return inventoryId2.getValue();
            case 3:
                return inventoryId3.getValue();
            case 4:
                return inventoryId4.getValue();
            default:
                throw new RuntimeException("zla pozycja: " + position);
        }
    }

    /**
     * Uses the same 0 to 4 range as getInventoryId, and an out-of-range position throws before any
     * slot changes; a sixth slot would need a field, a readValue call and a case in both switches.
     */
    public void setInventoryId(int position, int invId) {
        switch (position) {
            case 0:
                inventoryId0.setValue(invId);
                break;
            case 1:
                inventoryId1.setValue(invId);
                break;
            case 2:
                inventoryId2.setValue(invId);
                break;
            case 3:
                inventoryId3.setValue(invId);
                break;
            case 4:
                inventoryId4.setValue(invId);
                break;
            default:
                throw new RuntimeException("zla pozycja: " + position);
        }
    }
}
