/*
 * Builds the game's six preference-backed state services from one Context, hands each to the base
 * manager's registerSharedPreferences under its own string key, and exposes those same instances
 * through getters. The fields are private and assigned only in the constructor, so every getter
 * returns the object created here for the whole life of this manager.
 */
package com.solvenix.dogewars.app;

import android.content.Context;

import com.solvenix.dogewars.framework.FiveDragonsStateManager;
import com.solvenix.dogewars.framework.StateServiceCodes;
import com.solvenix.dogewars.ranks.StateServiceRanks;

public class StateManager extends FiveDragonsStateManager {

    private StateServiceGameStats stateServiceGameStats;
    private StateServiceCodes codesStateCodes;
    private StateServiceRanks stateServiceRanks;
    private StateServiceMyTeam stateServiceMyTeam;
    private StateServiceClothes stateServiceClothes;
    private StateServiceFlappyStarfighter stateServiceFlappyStarfighter;

    /**
     * Each service gets the same Context that goes to super and is registered right after it is
     * created; the six keys passed here all differ from one another.
     */
    public StateManager(Context ctx) {
        super(ctx);

        stateServiceGameStats = new StateServiceGameStats(ctx);
        registerSharedPreferences("gameStats", stateServiceGameStats);

        codesStateCodes = new StateServiceCodes(ctx);
        registerSharedPreferences("ccc", codesStateCodes);

        stateServiceRanks = new StateServiceRanks(ctx);
        registerSharedPreferences("ranks", stateServiceRanks);

        stateServiceMyTeam = new StateServiceMyTeam(ctx);
        registerSharedPreferences("team", stateServiceMyTeam);

        stateServiceClothes = new StateServiceClothes(ctx);
        registerSharedPreferences("clothes", stateServiceClothes);

        stateServiceFlappyStarfighter = new StateServiceFlappyStarfighter(ctx);
        registerSharedPreferences("flappyStarfighter", stateServiceFlappyStarfighter);
    }

    public StateServiceMyTeam getStateServiceMyTeam() {
        return stateServiceMyTeam;
    }

    public StateServiceGameStats getStateServiceGameStats() {
        return stateServiceGameStats;
    }

    public StateServiceCodes getCodesStateCodes() {
        return codesStateCodes;
    }

    public StateServiceRanks getStateServiceRanks() {
        return stateServiceRanks;
    }

    public StateServiceClothes getStateServiceClothes() {
        return stateServiceClothes;
    }

    public StateServiceFlappyStarfighter getStateServiceFlappyStarfighter() {
        return stateServiceFlappyStarfighter;
    }
}
