/*
 * Gives SlidingTabLayout the same indicator color for every tab position, taken from the
 * colorTopBarLower resource.
 */
package com.solvenix.dogewars.clothes;

import android.content.res.Resources;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.view.SlidingTabLayout;

public class TabColorizer implements SlidingTabLayout.TabColorizer {

    private Resources resources;

    public TabColorizer(Resources resources) {
        this.resources = resources;
    }

    @Override
    public int getIndicatorColor(int position) {
        // Without Resources the fallback int -1 is returned as the color.
        return (resources != null) ? resources.getColor(R.color.colorTopBarLower) : -1;
    }
}
