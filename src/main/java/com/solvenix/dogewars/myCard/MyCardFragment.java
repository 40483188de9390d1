/*
 * Shows the player's own card screen, with buttons for the clothes list, the catalog and the
 * mission tree, a card built in code, and the owned clothes drawn over a container. Navigation and
 * drawing are handed to the MyCardFragmentInterface given to newInstance. The clothes are drawn
 * only after a global layout pass, once the container's size is known.
 */
package com.solvenix.dogewars.myCard;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.clothes.ClothDef;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.BattleStyle;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.items.Rarity;

import java.util.List;

public class MyCardFragment extends FiveDragonsFragment {
    public static final float MAX_WIDTH = 500f;
    /**
     * Set only by newInstance; every click handler and the layout callback call through it.
     */
    protected MyCardFragmentInterface activityInterface;

    public static MyCardFragment newInstance(MyCardFragmentInterface activityInterface) {
        MyCardFragment myFragment = new MyCardFragment();
        myFragment.activityInterface = activityInterface;
        return myFragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater, ViewGroup parent) {
        return (ViewGroup) layoutInflater.inflate(R.layout.menu_card, parent, false);

    }

    @Override
    protected void initFragment() {
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.my_clothes)).setOnClickListener(v -> activityInterface.gotoMyClothes());
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.shop)).setOnClickListener(v -> activityInterface.gotoClothCatalog());
        // The card is filled with fixed values rather than loaded, and its missionTreeCode chooses
        // the tree that the mission button opens.
        Card card = new Card();
        card.id = 99999;
        card.battleStyle = BattleStyle.AVERAGE;
        card.missionTreeCode = "AHSOKA";
        card.quote = "";
        card.repeatableInTeam = false;
        card.name = "Doge";
        card.army = "EMP";
        card.cardType = CardType.MUSTAFAR;
        card.characterId = 9999;
        card.forceSide = ForceSide.LIGHT;
        card.overall = 99;
        card.rarity = Rarity.MYTHIC;
        card.planet = "ALD";
        card.position = null;
        card.fileName = "orginal_doge";
        // This wrapper, with exp 10, is what the mission tree screen receives.
        InventoryCard inventoryCard = new InventoryCard();
        inventoryCard.exp = 10;
        inventoryCard.card = card;
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.mission_tree)).setOnClickListener(v -> activityInterface.gotoMissionTree(inventoryCard));
        ItemViewUtils.initCardView(inventoryCard.card, (ViewGroup) mainView.findViewById(R.id.main_card), new ResourcesManager(activity), false, true);
        // The clothes list is read once here and used later inside the layout callback.
        List<ClothDef> myClothes = activityInterface.getMyClothes();
        ViewGroup container = ((ViewGroup) mainView.findViewById(R.id.menu_clothes));
        initOnGlobalLayout(() -> {
            // The size is read inside the callback because it is still 0 before layout, and each
            // cloth is drawn against this width and height.
            int width = container.getWidth();
            int height = container.getHeight();
            Log.i("smok", "width:"+container.getWidth()+"  "+container.getHeight());
            for(int i = 0; i < myClothes.size(); i++) {
                activityInterface.initCloth(myClothes.get(i), container, width, height);
            }
        });
    }


    public interface MyCardFragmentInterface {
        void gotoMyClothes();

        void gotoMissionTree(InventoryCard inventoryCard);

        void gotoClothCatalog();

        void initCloth(ClothDef clothDef, ViewGroup container, int width, int height);

        List<ClothDef> getMyClothes();
    }
}
