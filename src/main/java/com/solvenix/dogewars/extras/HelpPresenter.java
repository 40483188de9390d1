/*
 * Supplies a fresh HelpFragment each time the presenter stack asks for this screen.
 */
package com.solvenix.dogewars.extras;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.framework.StackablePresenter;

public class HelpPresenter implements StackablePresenter {
    @Override
    public Fragment createFragment() {
        return new HelpFragment();
    }
}
