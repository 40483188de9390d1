package com.solvenix.dogewars.framework;

import android.view.View;

/**
 * Click listener that reacts to the first click only, so a double tap cannot run an action twice.
 * Later clicks are ignored until reset() is called.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {

    private boolean clicked;

    public abstract void onOneClick(View v);

    @Override
    public final void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        onOneClick(v);
    }

    public void reset() {
        clicked = false;
    }
}
