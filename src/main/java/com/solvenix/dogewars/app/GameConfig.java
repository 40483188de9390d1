/*
 * App-wide constants; ADS_ENABLED alone is not final, and MainActivity.onCreate reads it when
 * setting up ads.
 */
package com.solvenix.dogewars.app;

public class GameConfig {
    public static final boolean SHOW_INTERSTITIAL_ADS = false;
    public static boolean ADS_ENABLED = true;
    public static final String COINS_NAME = "Credits";
    public static final String APPSPOT_LINK = "https://game-backend.example/_ah/api/";
}
