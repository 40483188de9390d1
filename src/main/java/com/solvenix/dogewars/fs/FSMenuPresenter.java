/*
 * Hosts the ship game menu. It builds FSMenuFragment and answers its callbacks either by starting
 * the game or by pushing other presenters onto MainActivity. Those presenters cover the ship
 * inventory, the collection, the free ship screen, the planets and pack opening. The selected ship
 * is read fresh from InventoryShipsService, using the id kept in StateServiceFlappyStarfighter.
 * Buying a pack goes through a confirm dialog: OK opens the pack presenter and closes the dialog,
 * while cancel only closes it. currentDialog keeps a second dialog from opening while one is
 * visible.
 */
package com.solvenix.dogewars.fs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.app.StateServiceFlappyStarfighter;
import com.solvenix.dogewars.draw.PackOpenPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.framework.view.CoinsView;
import com.solvenix.dogewars.packs.Pack;

public class FSMenuPresenter implements StackablePresenter, FSMenuFragment.Game2048FragmentInterface {

    private MainActivity mainActivity;
    private AppManager appManager;

    InventoryShip inventoryShip;
    InventoryShipsService inventoryShipsService;
    StateServiceFlappyStarfighter stateServiceFlappyStarfighter;
    private MyDialogFragment currentDialog;

    public FSMenuPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.appManager = mainActivity.getAppManager();
        stateServiceFlappyStarfighter = mainActivity.getStateManager().getStateServiceFlappyStarfighter();
        inventoryShipsService = appManager.getInventoryShipsService();
    }

    @Override
    public void goToShipInventoryPresenter() {
        // Same presenter as the collection screen, told apart only by this flag (false here, true
        // in goToShipCollectionPresenter).
        mainActivity.gotoPresenter(new InventoryShipsPresenter(mainActivity,false));
    }

    @Override
    public void goToShipCollectionPresenter() {
        mainActivity.gotoPresenter(new InventoryShipsPresenter(mainActivity, true));
    }

    @Override
    public void goToShipShowPresenter() {
        mainActivity.gotoPresenter(new ShipShowPresenter(mainActivity, "free"));
    }


    @Override
    public Fragment createFragment() {
        return FSMenuFragment.newInstance(this);
    }



    @Override
    public void goToPlay() {
        // The lookup runs twice, once to check and once to launch; when no ship is found, a toast
        // is shown instead of starting the game.
        if(inventoryShipsService.getInventoryShip(stateServiceFlappyStarfighter.getInventoryShipId())!=null ){
            mainActivity.launchFlappyStarfighter(inventoryShipsService.getInventoryShip(stateServiceFlappyStarfighter.getInventoryShipId()));
        }else{
            mainActivity.showToast(mainActivity.getString(R.string.you_have_no_ships));
        }
    }

    @Override
    public InventoryShip getInventoryShip() {
        return inventoryShipsService.getInventoryShip(stateServiceFlappyStarfighter.getInventoryShipId());
    }

    @Override
    public void goToPlanets() {
        mainActivity.gotoPresenter(new PlanetListPresenter(mainActivity));
    }

    @Override
    public void goToShipPack(Pack pack) {
        // Only the pack's code is handed on, so the pack screen resolves the pack from that code.
        mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity, pack.code, false, false));
    }

    @Override
    public long getCoins() {
        return mainActivity.getCoins();
    }

    @Override
    public void showDialogBuyPack(final Pack pack, Fragment fragment) {
        // A dialog is shown only when none exists yet or the last one is no longer visible, so
        // repeated taps do not stack dialogs.
        if(currentDialog==null || !currentDialog.isVisible()) {
            currentDialog = MyDialogFragment.showDialog(fragment, new MyDialogFragment.DialogInterface() {
                @Override
                public View getView(ViewGroup parentView, MyDialogFragment dialogFragment) {
                    // The dialog content is built by this callback and filled from the pack's
                    // image, name resource and price.
                    View v = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_buy_pack, parentView, false);

                    ((ImageView) v.findViewById(R.id.pack_image)).setImageResource(pack.imgResId);
                    ((TextView) v.findViewById(R.id.pack_text)).setText(mainActivity.getString(pack.nameResId));
                    ((CoinsView) v.findViewById(R.id.coins)).setValue(String.valueOf(pack.price));
                    ButtonHelper.addScaleOnPress(v.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opening the pack screen happens before the dialog is closed.
                            goToShipPack(pack);
                            dialogFragment.closeDialog();
                        }
                    });

                    ButtonHelper.addScaleOnPress(v.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogFragment.closeDialog();
                        }
                    });

                    return v;
                }
            });
        }
    }
}
