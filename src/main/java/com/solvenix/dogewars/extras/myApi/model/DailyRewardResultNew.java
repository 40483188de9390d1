package com.solvenix.dogewars.extras.myApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Answer of the dailyrewardresultnew endpoint, e.g. {"available": true, "day": 3}: the user's
 * current streak day (1..7) and whether that day's reward can still be claimed today.
 */
public final class DailyRewardResultNew extends GenericJson {

    /**
     * False when today's day was already claimed.
     */
    @Key
    private Boolean available;

    @Key
    private Integer day;

    public Boolean getAvailable() {
        return available;
    }

    public Integer getDay() {
        return day;
    }
}
