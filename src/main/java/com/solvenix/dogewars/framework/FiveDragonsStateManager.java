/*
 * Keeps a registry of SharedPrefBase stores keyed by preference file name, with the coin store
 * registered under "coins" at construction. Registering gives each store its file name, and
 * readState then loads every registered store in the unspecified order of the HashMap.
 */
package com.solvenix.dogewars.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FiveDragonsStateManager {
    private Map<String, SharedPrefBase> map = new HashMap<>();
    private final Context context;
    private StateServiceCoins stateServiceCoins;

    protected FiveDragonsStateManager(Context context) {
        this.context = context;
        setStateServiceCoins(new StateServiceCoins(context));
    }

    /**
     * Names must be unique; a repeated name throws RuntimeException instead of letting two stores
     * share one file.
     */
    protected void registerSharedPreferences(String name, SharedPrefBase sharedPrefBase) {
        if (map.containsKey(name)) {
            throw new RuntimeException("Powielona nazwa prefName: " + name);
        } else {
            sharedPrefBase.setPrefName(name);
            map.put(name, sharedPrefBase);
        }
    }

    public void readState() {
        for (SharedPrefBase sharedPrefBase : map.values()) {
            sharedPrefBase.readState();
        }
    }

    /**
     * Registers under "coins", so a second call after construction throws because that name is
     * already taken.
     */
    public void setStateServiceCoins(StateServiceCoins stateServiceCoins) {
        this.stateServiceCoins = stateServiceCoins;
        this.registerSharedPreferences("coins", stateServiceCoins);
    }

    public StateServiceCoins getStateServiceCoins() {
        return stateServiceCoins;
    }
}
