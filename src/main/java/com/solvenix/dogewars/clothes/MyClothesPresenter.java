/*
 * Connects the clothes screen to MainActivity. It creates MyClothesFragment, attaches itself as
 * that fragment's ActivityInterface, and supplies the worn clothes from MyClothesDao. Its nested
 * pager adapter builds one tab per ClothType, and each tab gets its own MyClothesTabPresenter.
 */
package com.solvenix.dogewars.clothes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;

import java.util.List;

public class MyClothesPresenter implements MyClothesFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;

    private MyClothesDao myClothesDao;

    public MyClothesPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.myClothesDao = new MyClothesDao(mainActivity);
    }

    @Override
    public Fragment createFragment() {
        MyClothesFragment fragment = new MyClothesFragment();
        fragment.activityInterface = this;
        return fragment;
    }

    @Override
    public List<ClothDef> getClothesWearing() {
        return myClothesDao.getMyClothes();
    }

    @Override
    public PagerAdapter getPagerAdapter(FragmentManager fragmentManager) {
        return new ClothTabFragmentPagerAdapter(fragmentManager);
    }

    class ClothTabFragmentPagerAdapter extends FragmentPagerAdapter {

        ClothTabFragmentPagerAdapter(FragmentManager fragmentManager)  {
            super(fragmentManager);

        }


        @Override
        public Fragment getItem(int position) {
            // Each position indexes ClothType.values(), so tab 2 is HEAD. Every page gets a fresh
            // tab presenter built for that type.
            MyClothesTabPresenter myClothesTabPresenter = new MyClothesTabPresenter(mainActivity, ClothType.values()[position]);
            MyClothesTabFragment myClothesTabFragment = new MyClothesTabFragment();
            myClothesTabFragment.activityInterface = myClothesTabPresenter;
            return myClothesTabFragment;
        }

        @Override
        public int getCount() {
            // One page per enum constant, so adding a ClothType adds a tab.
            return ClothType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
           // Titles are the raw enum names, for example "EYEBROWS".
           return ClothType.values()[position].name();
        }
    }

}
