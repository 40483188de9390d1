/*
 * Builds the card-menu screen. Its buttons open the clothes and shop presenters. A Card is built
 * in code with fixed values and wrapped in an InventoryCard. That card is drawn in main_card and
 * is the one passed to the mission-tree screen. Owned clothes are drawn into menu_clothes once the
 * layout pass has given that container a size.
 */
package com.solvenix.dogewars.menu;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.clothes.ClothDef;
import com.solvenix.dogewars.clothes.ClothHelper;
import com.solvenix.dogewars.clothes.MyClothesDao;
import com.solvenix.dogewars.clothes.MyClothesPresenter;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.BattleStyle;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.missiontree.MissionPresenter;
import com.solvenix.dogewars.missiontree.MissionTreeDao;
import com.solvenix.dogewars.myCard.MyCardPresenter;
import com.solvenix.dogewars.shop.CatalogsPresenter;

import java.util.List;

public class MainMenuCardFragment extends FiveDragonsFragment {

    public static final float MAX_WIDTH = 500f;

    private MainActivity mainActivity;


    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        // Stores the activity for the click handlers; the cast assumes the host is a MainActivity.
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.menu_card, container, false);
    }

    @Override
    protected void initFragment() {

        mainView.findViewById(R.id.my_clothes).setOnClickListener(
                view -> mainActivity.gotoPresenter(new MyClothesPresenter(mainActivity))
        );

        mainView.findViewById(R.id.shop).setOnClickListener(
                view -> mainActivity.gotoPresenter(new CatalogsPresenter(mainActivity))
        );

        // Every field is set explicitly with constant values. Of these, missionTreeCode is the one
        // the mission-tree button uses for its lookup.
        Card card = new Card();
        card.id = 99999;
        card.battleStyle = BattleStyle.AVERAGE;
        card.missionTreeCode = "AHSOKA";
        card.quote = "Super karta";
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


        // Wraps the card with 10 exp; this wrapper, not the bare card, is what MissionPresenter
        // receives.
        final InventoryCard inventoryCard = new InventoryCard();
        inventoryCard.exp = 10;
        inventoryCard.card = card;


        mainView.findViewById(R.id.mission_tree).setOnClickListener(
                view -> mainActivity.gotoPresenter(new MissionPresenter(mainActivity, MissionTreeDao.getMissionTree(
                        inventoryCard.card.missionTreeCode), inventoryCard))
        );


        // The card view is filled from the same InventoryCard the mission button uses, so both
        // show one card.
        ItemViewUtils.initCardView(inventoryCard.card, (ViewGroup) mainView.findViewById(R.id.main_card), new ResourcesManager(activity), false, true);
        mainView.findViewById(R.id.main_card).setOnClickListener(
                view -> mainActivity.gotoPresenter(new MyCardPresenter(mainActivity))
        );
        // The owned clothes list is read once here; the layout callback reuses this list.
        final List<ClothDef> myClothes = (new MyClothesDao(mainActivity)).getMyClothes();

        final ViewGroup clothesParent = mainView.findViewById(R.id.menu_clothes);
        // Clothes are placed relative to the container size, which is known only after layout
        initOnGlobalLayout(new OnGlobalLayoutCallback() {
            @Override
            public void onGlobalLayout() {
                // Read inside the callback, because before layout both values would still be zero.
                int width = clothesParent.getWidth();
                int height = clothesParent.getHeight();

                Log.i("smok", "width:" + clothesParent.getWidth() + "  " + clothesParent.getHeight());

                for (int i = 0; i < myClothes.size(); i++) {
                    // Each cloth gets the container's full measured width and height for placing
                    // itself.
                    ClothHelper.initCloth(mainActivity, myClothes.get(i), clothesParent, width, height);

                }
            }
        });

    }
}
