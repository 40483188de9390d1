/*
 * Backs MyCardFragment by creating it with itself as the callback interface. It answers the
 * fragment's calls by pushing new presenters through MainActivity, by passing clothes to
 * ClothHelper, and by reading owned clothes from MyClothesDao.
 */
package com.solvenix.dogewars.myCard;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.clothes.ClothDef;
import com.solvenix.dogewars.clothes.ClothHelper;
import com.solvenix.dogewars.clothes.MyClothesDao;
import com.solvenix.dogewars.clothes.MyClothesPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.missiontree.MissionPresenter;
import com.solvenix.dogewars.missiontree.MissionTreeDao;
import com.solvenix.dogewars.shop.CatalogsPresenter;

import java.util.List;

public class MyCardPresenter implements MyCardFragment.MyCardFragmentInterface, StackablePresenter {
    private MainActivity mainActivity;

    public MyCardPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        return MyCardFragment.newInstance(this);
    }

    @Override
    public void gotoMyClothes() {
        mainActivity.gotoPresenter(new MyClothesPresenter(mainActivity));
    }

    @Override
    public void gotoClothCatalog() {
        mainActivity.gotoPresenter(new CatalogsPresenter(mainActivity));
    }

    @Override
    public void gotoMissionTree(InventoryCard inventoryCard) {
        // The mission tree is looked up by the card's missionTreeCode, and the card itself is
        // passed on to the mission screen.
        MissionPresenter missionPresenter = new MissionPresenter(mainActivity, MissionTreeDao.getMissionTree(inventoryCard.card.missionTreeCode), inventoryCard);
        mainActivity.gotoPresenter(missionPresenter);
    }

    @Override
    public void initCloth(ClothDef clothDef, ViewGroup container, int width, int height) {
        ClothHelper.initCloth(mainActivity, clothDef, container, width, height);
    }

    @Override
    public List<ClothDef> getMyClothes() {
        // A new DAO is made on each call, so the list is read fresh every time.
        MyClothesDao myClothesDao = new MyClothesDao(mainActivity);
        return myClothesDao.getMyClothes();
    }
}
