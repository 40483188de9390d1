/*
 * Menu screen for the ship game. It inflates the menu layout, shows the selected ship's image and
 * wires each button to a call on its Game2048FragmentInterface. That interface decides navigation
 * and purchases. The interface is set only through newInstance and is read from the click
 * listeners, so the fragment must be built that way. initShip and the button wiring read mainView,
 * so they rely on the layout returned by createMainView.
 */
package com.solvenix.dogewars.fs;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.packs.PackDao;

public class FSMenuFragment extends FiveDragonsFragment {

    private Game2048FragmentInterface activityInterface;

    public static FSMenuFragment newInstance(Game2048FragmentInterface activityInterface) {
        FSMenuFragment fragment = new FSMenuFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    private void initShip() {
        ImageView imageView = mainView.findViewById(R.id.ship_image);
        InventoryShip inventoryShip = activityInterface.getInventoryShip();
        // With no selected ship, the image view keeps whatever the layout gave it.
        if (inventoryShip != null) {
            ResourcesManager resourcesManager = new ResourcesManager(activity);
            Drawable image = resourcesManager.getShipImage(inventoryShip.ship);
            imageView.setImageDrawable(image);
        }
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.menu_flappy_starfighter, container, false);
        return mainView;
    }

    @Override
    protected void initFragment() {
        initShip();

        View inventoryShipsContainer = mainView.findViewById(R.id.choose_ship);
        ButtonHelper.addScaleOnPress(inventoryShipsContainer).setOnClickListener(view -> {
            activityInterface.goToShipInventoryPresenter();
        });

        View openCases = mainView.findViewById(R.id.open_cases_container);
        ButtonHelper.addScaleOnPress(openCases).setOnClickListener(view -> {
            // The pack is looked up by its code on each click, so its current price is used for
            // the check.
            Pack pack = new PackDao().findByCode("ship");
            // A player holding exactly the price can buy, as on the pack screen.
            if (activityInterface.getCoins() >= pack.price) {
                // The fragment is passed so the presenter can show the buy dialog on top of this
                // screen.
                activityInterface.showDialogBuyPack(pack, this);
            } else {
                ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_coins));
            }
        });

        View play = mainView.findViewById(R.id.play);
        ButtonHelper.addScaleOnPress(play).setOnClickListener(view -> {
            activityInterface.goToPlay();
        });

        // The remaining three buttons only forward to navigation calls on the interface.
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.ship_collection)).setOnClickListener(view -> activityInterface.goToShipCollectionPresenter());
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.free_ship)).setOnClickListener(view -> activityInterface.goToShipShowPresenter());
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.planets)).setOnClickListener(view -> activityInterface.goToPlanets());
    }

    /**
     * Callbacks the menu needs from its host, implemented by FSMenuPresenter; getCoins and
     * showDialogBuyPack together make up the buy-pack path, and goToShipPack is what that dialog's
     * confirm button calls.
     */
    public interface Game2048FragmentInterface {

        void goToPlay();
        InventoryShip getInventoryShip();
        void goToShipInventoryPresenter();
        void goToShipCollectionPresenter();
        void goToShipShowPresenter();
        void goToPlanets();
        void goToShipPack(Pack pack);
        long getCoins();
        void showDialogBuyPack(final Pack pack, Fragment fragment);
    }
}
