/*
 * Holds the values passed to a weapon's setConstraints: the weapon views, the ConstraintSet to
 * fill, the portrait layout to anchor against, the team flag, and a width and height.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.List;

public class ConstraintInfo {
    public List<ImageView> weaponViews;
    public ConstraintSet constraintSet;
    public ConstraintLayout portraitView;
    public boolean firstTeam;
    public int width;
    public int height;
}
