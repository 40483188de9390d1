package com.solvenix.dogewars.extras.myApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Answer of the checkDailyRewardDay and claimDailyReward endpoints, e.g. {"res": true}.
 */
public final class BoolResult extends GenericJson {

    /**
     * True when the day may still be claimed (check) or the claim was recorded (claim).
     */
    @Key
    private Boolean res;

    public Boolean getRes() {
        return res;
    }
}
