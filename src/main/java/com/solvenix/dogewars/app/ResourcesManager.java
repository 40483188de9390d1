/*
 * Loads PNG drawables for cards and ships from the app's assets through ActivityUtils, taking card
 * images from heroes/ and ship images from ships/, and using each item's fileName as the name.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.Ship;

public class ResourcesManager {

    private final Context context;
    private final ActivityUtils activityUtils;

    public ResourcesManager(Context context) {
        this.context = context;
        activityUtils = new ActivityUtils(context);
    }

    public Drawable getCardHeroImage(Card card) {
        // Delegates so that card and name lookups share one folder prefix.
        return getCardHeroImage(card.fileName);
    }

    public Drawable getCardHeroImage(String name) {
        return activityUtils.getPngImageFromAsset("heroes/", name);
    }

    public Drawable getShipImage(Ship ship) {
        return activityUtils.getPngImageFromAsset("ships/", ship.fileName);
    }
}
