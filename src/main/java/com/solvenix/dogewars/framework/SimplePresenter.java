/*
 * Builds a fragment of the class given at construction by calling its public no-argument
 * constructor reflectively.
 */
package com.solvenix.dogewars.framework;

import androidx.fragment.app.Fragment;

public class SimplePresenter implements StackablePresenter {

    private Class<? extends Fragment> fragmentClass;

    public SimplePresenter(Class<? extends Fragment> fragmentClass){
        this.fragmentClass = fragmentClass;
    }

    @Override
    public Fragment createFragment() {
        try {
            // Any failure, including a missing public no-argument constructor, becomes an
            // unchecked exception naming the class.
            return fragmentClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Error during create fragment by Simple Presenter. Fragment class:"+ fragmentClass.getName());
        }
    }
}
