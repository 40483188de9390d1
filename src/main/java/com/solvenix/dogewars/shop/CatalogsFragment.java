/*
 * The shop screen fragment. It inflates the clothes shop layout and, in initFragment, connects its
 * ViewPager to a CatalogPagerAdapter over the pages of the JEDI_BOOK catalog. ActivityInterface is
 * an empty callback contract that CatalogsPresenter fills in.
 */
package com.solvenix.dogewars.shop;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

public class CatalogsFragment extends FiveDragonsFragment {
    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_clothes_shop,
                container, false);
        return view;
    }

    @Override
    protected void initFragment() {
        // getBook returns null for an unregistered code, so this depends on BookDao having added
        // JEDI_BOOK.
        CatalogBook catalogs = BookDao.getBook(BookDao.JEDI_BOOK);
        ViewPager shopPager = mainView.findViewById(R.id.view_pager);
        CatalogPagerAdapter catalogPagerAdapter = new CatalogPagerAdapter(activity, shopPager, catalogs.pages);
        shopPager.setAdapter(catalogPagerAdapter);
    }

    interface ActivityInterface {
    }
}
