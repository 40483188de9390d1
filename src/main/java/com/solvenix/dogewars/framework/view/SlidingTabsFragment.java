/*
 * Inflates the menu layout, gives its ViewPager an adapter and then hands the pager to
 * SlidingTabLayout, which builds one tab per page from getCount and getPageTitle. The adapter
 * creates a page fragment only when the pager asks for it, and records the first two pages'
 * instances as the pager instantiates them, so the getters return the fragments actually shown.
 */
package com.solvenix.dogewars.framework.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.menu.MainMenu2Fragment;
import com.solvenix.dogewars.menu.MainMenuCardFragment;
import com.solvenix.dogewars.menu.MainMenuFragment;

/**
 * The main menu: a tab strip over a pager whose pages are the main menu, the second menu and the
 * card menu. It keeps the page fragments the pager shows, so the activity can refresh them.
 */
public class SlidingTabsFragment extends Fragment {

    /**
     * Positions double as page order and tab order; getItem, instantiateItem and getPageTitle all
     * switch on them.
     */
    private static final int PAGE_MENU = 0;
    private static final int PAGE_MENU2 = 1;
    private static final int PAGE_CARD = 2;
    private static final int PAGE_COUNT = 3;

    private MainMenuFragment mainMenuFragment;
    private MainMenu2Fragment mainMenu2Fragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sliding_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The adapter goes in before setViewPager below, which reads the page count and titles
        // once to build the tabs.
        viewPager.setAdapter(new MenuPagerAdapter(getChildFragmentManager()));

        SlidingTabLayout slidingTabLayout = view.findViewById(R.id.sliding_tabs);
        // Set before setViewPager, as the tab layout params are chosen while the tabs are built.
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * Null until the pager has created the page.
     */
    public MainMenuFragment getMainMenuFragment() {
        return mainMenuFragment;
    }

    /**
     * Likewise null until the pager has created the second page.
     */
    public MainMenu2Fragment getMainMenu2Fragment() {
        return mainMenu2Fragment;
    }

    private class MenuPagerAdapter extends FragmentPagerAdapter {

        MenuPagerAdapter(FragmentManager fragmentManager) {
            // Only the shown page is resumed; other created pages stop at started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_MENU:
                    return new MainMenuFragment();
                case PAGE_MENU2:
                    return new MainMenu2Fragment();
                // Covers PAGE_CARD and any other position.
                default:
                    return new MainMenuCardFragment();
            }
        }

        /**
         * Also called for pages the manager restored, so the kept references are the shown ones.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // The card page is not kept; only the first two pages have getters.
            if (position == PAGE_MENU) {
                mainMenuFragment = (MainMenuFragment) fragment;
            } else if (position == PAGE_MENU2) {
                mainMenu2Fragment = (MainMenu2Fragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case PAGE_MENU:
                    return getString(R.string.core_tab_menu);
                case PAGE_MENU2:
                    return getString(R.string.core_tab_more);
                case PAGE_CARD:
                    return getString(R.string.core_tab_card);
                // A null title shows as an empty tab label.
                default:
                    return null;
            }
        }
    }
}
