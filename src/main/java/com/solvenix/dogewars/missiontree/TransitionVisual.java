/*
 * Holds the list of views that together draw one transition, stored as given.
 */
package com.solvenix.dogewars.missiontree;

import android.view.View;

import java.util.List;

public class TransitionVisual {

    List<View> arrowViews;
    public TransitionVisual(List<View> arrowViews) {
        this.arrowViews = arrowViews;
    }

    public List<View> getViews() {
        return arrowViews;
    }
}
