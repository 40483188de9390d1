/*
 * A ViewPager adapter that turns each CatalogPage into a shop page of cloth cells and handles
 * purchases. instantiateItem picks a layout from the page's item count, adds it to the container
 * and fills it. initLayout then sizes and labels each cell and attaches a buy handler. Buying
 * checks the MainActivity coin balance, asks for confirmation, records the cloth in
 * ClothInventoryDao and deducts the price. The inflated view itself serves as the page key, and
 * isViewFromObject and destroyItem both rely on that.
 */
package com.solvenix.dogewars.shop;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.clothes.ClothDef;
import com.solvenix.dogewars.clothes.ClothHelper;
import com.solvenix.dogewars.clothes.ClothInventoryDao;
import com.solvenix.dogewars.framework.utils.DialogUtils;

import java.util.List;

public class CatalogPagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<CatalogPage> catalogPages;
    private ClothInventoryDao clothInventoryDao;
    private ViewPager viewPager;

    public CatalogPagerAdapter(Activity activity, ViewPager viewPager, List<CatalogPage> catalogPages) {
        this.activity = activity;
        this.catalogPages = catalogPages;
        this.viewPager = viewPager;
        clothInventoryDao = new ClothInventoryDao(activity);
    }

    @Override
    public int getCount() {
        return catalogPages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This identity check holds because instantiateItem returns the layout view itself as the
        // page object.
        return arg0 == arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        CatalogPage catalogPage = catalogPages.get(position);
        ViewGroup layout;
        // The item count selects the layout: four and five items have their own layouts, and any
        // other count falls back to cell_cloth_shop.
        switch (catalogPage.clothes.size()) {
            case 4:
                layout = (ViewGroup) layoutInflater.inflate(R.layout.cell_shop_page_four, container, false);
                break;
            case 5:
                layout = (ViewGroup) layoutInflater.inflate(R.layout.cell_shop_page_five, container, false);
                break;
            default:
                layout = (ViewGroup) layoutInflater.inflate(R.layout.cell_cloth_shop, container, false);
        }

        // The layout was inflated without attaching, so adding it here is what places it in the
        // pager. destroyItem later removes this same view.
        container.addView(layout);
        initLayout(layout, catalogPage);
        return layout;
    }

    private void initLayout(ViewGroup layout, CatalogPage catalogPage) {

        // These are the cell ids in slot order. Because clothes[i] uses clothIds[i], a page may
        // hold at most five clothes.
        int[] clothIds = new int[]{R.id.cloth1, R.id.cloth2, R.id.cloth3, R.id.cloth4, R.id.cloth5};
        for (int i = 0; i < catalogPage.clothes.size(); i++) {
            initCellClothShop(catalogPage, layout.findViewById(clothIds[i]), i);

            // A final copy of the loop index, so each listener keeps its own slot.
            final int index = i;
            layout.findViewById(clothIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClothDef clothDef = catalogPage.clothes.get(index);

                    // The cast assumes the adapter was built with a MainActivity.
                    MainActivity mainActivity = (MainActivity) activity;

                    // The balance is checked when the item is clicked, and a balance equal to the
                    // price passes: 100 coins can buy a 100-coin item.
                    if (mainActivity.getCoins() >= clothDef.getPrice()) {

                        DialogUtils.showDecisionDialog(activity, clothDef.getName(),
                                "Do you want to buy this item :" + clothDef.getName(),
                                String.valueOf(clothDef.getPrice()), true,
                                () -> {
                                    // Ownership is checked only after confirmation. An already
                                    // owned item shows a toast and leaves the coins untouched.
                                    if (clothInventoryDao.hasCloth(clothDef.getCode())) {
                                        mainActivity.showToast(mainActivity.getString(R.string.already_have_item));
                                    } else {
                                        clothInventoryDao.insertInventory(clothDef.getCode());
                                        // The price is deducted by passing its negative to
                                        // addCoins, after the inventory row has been inserted.
                                        mainActivity.addCoins(-clothDef.getPrice());
                                    }
                                },
                                () -> {
                                });
                    } else {
                        mainActivity.showToast(mainActivity.getString(R.string.not_enough_coins));
                    }
                }
            });
        }
    }

    /**
     * The cell size is a fraction of screen width: 0.375 for four items, 0.33 for five, and 0.5
     * otherwise. For example, a five-item page on a 1080-pixel-wide screen gives round(356.4) =
     * 356 pixels, used for both width and height.
     */
    private void initCellClothShop(CatalogPage catalogPage, View itemLayout, int index) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int size;
        switch (catalogPage.clothes.size()) {
            case 4:
                size = Math.round(0.375f * width);
                break;
            case 5:
                size = Math.round(0.33f * width);
                break;
            default:
                size = Math.round(0.5f * width);
                break;
        }

        TextView textView = itemLayout.findViewById(R.id.cloth_name);
        textView.setText(catalogPage.clothes.get(index).getName());
        textView = itemLayout.findViewById(R.id.buy_price);
        textView.setText(String.valueOf(catalogPage.clothes.get(index).getPrice()));
        ViewGroup clothViewGroup = itemLayout.findViewById(R.id.cloth);

        ClothHelper.initCloth(activity, catalogPage.clothes.get(index), clothViewGroup, size, size);
    }

    private void goToNext(int currentPage) {
        viewPager.setCurrentItem(currentPage + 1);
    }

    private void goToPrevious(int currentPage) {
        viewPager.setCurrentItem(currentPage - 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
