/*
 * Holds the values a weapon's startAnimation reads: the weapon views, the attack being shown,
 * which team attacks, the game viewer, and the width and height of the view.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

import java.util.List;

public class AnimationInfo {
    public List<ImageView> weaponViews;
    public BattleAttack battleAttack;
    public boolean firstTeam;
    public GameViewer gameViewer;
    public int height;
    public int width;
}
