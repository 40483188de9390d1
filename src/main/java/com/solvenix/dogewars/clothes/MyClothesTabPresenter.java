/*
 * Acts as the data side of one clothes tab: createFragment hands itself to a new
 * MyClothesTabFragment as its ActivityInterface. Inventory is the type-filtered catalog cut down
 * to what ClothInventoryDao says is owned, while every wear or remove goes straight to
 * MyClothesDao.
 */
package com.solvenix.dogewars.clothes;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;

import java.util.List;

/**
 * Backs one clothes tab. clothType limits only the inventory shown (the owned clothes of
 * ClothInventoryDao); the worn list comes from MyClothesDao whatever the type.
 */
public class MyClothesTabPresenter implements MyClothesTabFragment.ActivityInterface,
        StackablePresenter {

    private MainActivity mainActivity;
    private MyClothesDao myClothesDao;
    private ClothType clothType;
    ClothInventoryDao clothInventoryDao;

    public MyClothesTabPresenter(MainActivity mainActivity, ClothType clothType) {
        this.clothType = clothType;
        this.mainActivity = mainActivity;
        this.myClothesDao = new MyClothesDao(mainActivity);
        this.clothInventoryDao = new ClothInventoryDao(mainActivity);
    }

    @Override
    public Fragment createFragment() {
        MyClothesTabFragment fragment = new MyClothesTabFragment();
        fragment.activityInterface = this;
        return fragment;
    }

    @Override
    public List<ClothDef> getClothesInventory() {
        List<ClothDef> clothes = ClothDao.getFilteredClothes(clothType);
        // retainAll changes the list returned by getFilteredClothes in place, keeping catalog
        // order and matching owned entries by equals.
        clothes.retainAll(clothInventoryDao.getInventoryList());
        return clothes;
    }

    @Override
    public void addClothWearing(ClothDef cloth) {
        myClothesDao.addCloth(cloth);
    }

    @Override
    public void removeClothWearing(ClothType cloth) {
        myClothesDao.removeCloth(cloth);
        // Taking off a skin immediately puts SKIN_DEFAULT on in its place, through the same
        // addClothWearing path.
        if (cloth == ClothType.SKIN) {
            ClothDef defaultCloth = ClothDao.getCloth("SKIN_DEFAULT");
            addClothWearing(defaultCloth);
        }
    }

    @Override
    public List<ClothDef> getClothesWearing() {
        return myClothesDao.getMyClothes();
    }
}
