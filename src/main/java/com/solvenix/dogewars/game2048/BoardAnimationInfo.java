/*
 * Plain data holder grouping a view to animate, an int number and a parent ViewGroup.
 */
package com.solvenix.dogewars.game2048;

import android.view.View;
import android.view.ViewGroup;

public class BoardAnimationInfo {
    public View animationView;
    public int number;
    public ViewGroup gridView;
}
