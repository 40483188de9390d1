/*
 * Contract for objects that create a fragment and can intercept back presses.
 */
package com.solvenix.dogewars.framework;

import androidx.fragment.app.Fragment;

public interface StackablePresenter {

    /**
     * Matches by runtime class only.
     */
    default boolean isEqual( StackablePresenter presenter){
        return this.getClass() == presenter.getClass();
    }

    Fragment createFragment();

    default boolean onBackPressed(){
        return false;
    }
}
