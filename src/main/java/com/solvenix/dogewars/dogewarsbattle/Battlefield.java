/*
 * Pairs each battlefield with its foreground drawable, background drawable and color resource, all
 * kept as Android resource ids set through the constructor.
 */
package com.solvenix.dogewars.dogewarsbattle;

import com.solvenix.dogewars.R;

public enum Battlefield {
    MUSTAFAR(R.drawable.mustafar_foreground, R.drawable.mustafar_background, R.color.white),
    NABOO(R.drawable.naboo_foreground, R.drawable.naboo_background, R.color.black),
    HOTH(R.drawable.hoth_foreground, R.drawable.hoth_background, R.color.black),
    TATOOINE(R.drawable.tatooine_foreground, R.drawable.tatooine_background, R.color.black);

    int foreground;
    int background;
    /**
     * Color resource id: white for MUSTAFAR and black for the other three.
     */
    int color;


    Battlefield(int foreground, int background, int color) {
        this.foreground = foreground;
        this.background = background;
        this.color = color;
    }
}
