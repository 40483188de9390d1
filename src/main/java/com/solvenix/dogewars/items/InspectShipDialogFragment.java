/*
 * Shows one ship full screen with actions to sell it, favourite it, equip it or guess its name,
 * and sends every change through DialogInterface. showDialog sets the ship, the owned inventory
 * ship and the callback, then shows the fragment. onCreateView fills the layout through
 * showCardDialog and wires a sell confirmation sheet and a toast sheet. Selling is blocked while
 * the ship is a favourite or is the equipped starfighter. After each change the dialog re-reads
 * the equipped id and the favourite flag from the host to redraw icons and backgrounds. Back
 * presses and glass taps first close an open confirmation, then dismiss the dialog.
 */
package com.solvenix.dogewars.items;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.app.ToastHelper;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.fs.InventoryShip;
import com.solvenix.dogewars.inventory.GuessNameManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class InspectShipDialogFragment extends DialogFragment {

    /**
     * Same tag string as the card dialog.
     */
    public static String TAG = "FullScreenDialog";
    /**
     * Host callbacks, set only by showDialog; when it is null, showCardDialog leaves the inflated
     * layout unfilled.
     */
    private DialogInterface dialogInterface;
    /**
     * Drives the sell confirmation sheet; its hidden state decides whether back and glass taps
     * dismiss the dialog.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private ConstraintLayout mCustomBottomSheet;
    /**
     * Catalog ship whose image, name and rarity are shown; it must be non-null whenever
     * dialogInterface is set.
     */
    private Ship ship;
    /**
     * The owned copy of the ship; null means display-only mode, and its inventoryId is what gets
     * equipped and sold.
     */
    private InventoryShip inventoryShip;

    /**
     * Second bottom sheet used as an in-dialog toast, opened only by showToast.
     */
    private BottomSheetBehavior toastBehavior;
    private ConstraintLayout toastBottomSheet;
    private TextView toastText;


    /**
     * Host callbacks. The equipped starfighter is held by the host and identified by inventory id,
     * so the dialog asks for it again each time it needs it.
     */
    public interface DialogInterface {

        void setFavouriteForShip(InventoryShip ship);

        void sellShip(int id);

        boolean hasTrueName(int id);

        String getRenameToastText(int text);

        void setShipGuessed(int id);

        void notifyGrid();

        int getEquipedStarfighterId();

        void setEquipedStarfighterId(int id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme; onStart also stretches the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_ship, container, false);
        ViewGroup mainView = (ViewGroup) v;
        // Listeners installed here read mBottomSheetBehavior only when tapped, so assigning it
        // afterwards is still in time.
        showCardDialog(mainView, getActivity());

        v.findViewById(R.id.root_dialog_view);
        mCustomBottomSheet = v.findViewById(R.id.custom_bottom_sheet);

        mBottomSheetBehavior = BottomSheetBehavior.from(mCustomBottomSheet);
        // Not draggable, so only the show and hide methods change the sheet's state.
        mBottomSheetBehavior.setDraggable(false);

        toastBottomSheet = v.findViewById(R.id.toast);
        toastBehavior = BottomSheetBehavior.from(toastBottomSheet);
        toastText = toastBottomSheet.findViewById(R.id.toast_text);
        toastBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastBehavior.setDraggable(false);

        // Bottom padding equals the host's reported ad view height; the cast requires a
        // MainActivity host.
        v.setPadding(0, 0, 0, ((MainActivity)getActivity()).getAdsViewHeight());

        // Must follow the mBottomSheetBehavior assignment; it starts the dialog with no
        // confirmation open.
        hideConfirmationDialog();

        return v;
    }

    /**
     * Shows nothing, and gives no signal, when the host fragment is not added, is being removed,
     * has no fragment manager, or has already saved its state.
     */
    public static void showDialog(Fragment fragment, InventoryShip inventoryShip, Ship ship, DialogInterface dialogInterface) {


        if (fragment.isAdded() && !fragment.isRemoving()) {

            FragmentManager manager = fragment.getFragmentManager();
            if (manager != null && !manager.isStateSaved()) {
                InspectShipDialogFragment dialog = new InspectShipDialogFragment();
                dialog.dialogInterface = dialogInterface;
                dialog.ship = ship;
                dialog.inventoryShip = inventoryShip;
                dialog.show(fragment.getFragmentManager(), TAG);
            }
        }
    }

    public void hideConfirmationDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void showConfirmationDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * First back press closes an open confirmation; the next one dismisses the dialog.
     */
    public void onBackPressed() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            this.dismiss();
        } else {
            hideConfirmationDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Drops the dim layer and sizes the window to match its parent in both directions.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Routes the dialog's back key to the fragment's two-stage rule instead of an immediate
        // dismiss.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                InspectShipDialogFragment.this.onBackPressed();
            }
        };
        return dialog;
    }

    private void showCardDialog(final ViewGroup mainView, Activity activity) {
        DialogInterface dialogInterface = this.dialogInterface;
        if(dialogInterface == null)
            return;

        ResourcesManager resourcesManager = new ResourcesManager(activity);
        // Guessed-name state is keyed by catalog ship id, not inventory id.
        boolean trueNameDiscovered = dialogInterface.hasTrueName(this.ship.id);
        // Equipped only when an inventory ship exists and its inventoryId equals the host's
        // equipped id; for example, ids 7 and 7 give true, and a null inventory ship gives false.
        boolean equiped = inventoryShip != null && inventoryShip.inventoryId == dialogInterface.getEquipedStarfighterId();
        ItemViewUtils.initShipView(ship, mainView, resourcesManager, trueNameDiscovered, equiped, ship.rarity);
        // Glass taps behave like the back key.
        mainView.findViewById(R.id.glass).setOnClickListener(view -> {
            if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                this.dismiss();
            } else {
                hideConfirmationDialog();
            }
        });



        View sellButton = mainView.findViewById(R.id.sellButton);
        ImageView favouriteButton = mainView.findViewById(R.id.dialog_favourite);
        ImageView equipButton = mainView.findViewById(R.id.dialog_equip);
        View changeNameButton = mainView.findViewById(R.id.dialog_change_name);
        Button okButton = mainView.findViewById(R.id.custom_bottom_sheet).findViewById(R.id.ok_button);
        Button cancelButton = mainView.findViewById(R.id.custom_bottom_sheet).findViewById(R.id.cancel_button);
        TextView sellTextAlertDialog = mainView.findViewById(R.id.custom_bottom_sheet).findViewById(R.id.sell_text);

        if(trueNameDiscovered) {
            changeNameButton.setVisibility(View.GONE);
        } else {
            changeNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts name guessing over this layout with the ship name in the black colour
                    // resource; a correct guess calls onGuessName.
                    GuessNameManager guessNameManager = new GuessNameManager(mainView,
                            ship.name,
                            ContextCompat.getColor(mainView.getContext(), R.color.black),
                            mainView.getHeight(), () -> {
                        onGuessName(ship);
                    }, false);
                    guessNameManager.init();
                }
            });
        }

        TextView sellText = mainView.findViewById(R.id.dialog_sell_text);
        if(inventoryShip != null) {
            setSellButtonBackground(inventoryShip, sellButton);

            ButtonHelper.addScaleOnPress(sellButton).setOnClickListener(view -> {
                // Favourite is checked before equipped, so a ship that is both shows only the
                // favourite message.
                if(inventoryShip.favourite) {
                    showToast("You can't sell favourite ship!");
                } else if(inventoryShip.inventoryId == dialogInterface.getEquipedStarfighterId()) {
                    showToast("You can't sell equiped ship!");
                } else {
                    showConfirmationDialog();
                }
            });

            ButtonHelper.addScaleOnPress(cancelButton).setOnClickListener(view -> {
                hideConfirmationDialog();
            });

            // Sells by inventory id, then closes the sheet and the dialog.
            ButtonHelper.addScaleOnPress(okButton).setOnClickListener(view -> {
                dialogInterface.sellShip(inventoryShip.inventoryId);
                hideConfirmationDialog();
                this.dismiss();
            });

            setRightImage(favouriteButton, inventoryShip.favourite,
                    R.drawable.star_favourite,
                    R.drawable.star_nonfavourite);

            // The star and sell background are recomputed from inventoryShip.favourite after the
            // callback, so they reflect what setFavouriteForShip left on that object.
            favouriteButton.setOnClickListener(view -> {
                dialogInterface.setFavouriteForShip(inventoryShip);
                setRightImage(favouriteButton, inventoryShip.favourite,
                        R.drawable.star_favourite,
                        R.drawable.star_nonfavourite);

                setSellButtonBackground(inventoryShip, sellButton);

                dialogInterface.notifyGrid();
            });

            setRightImage(equipButton, inventoryShip.inventoryId == dialogInterface.getEquipedStarfighterId(),
                    R.drawable.icon_add_on,
                    R.drawable.icon_add_off);

            // Asks the host to equip this ship and then re-reads the equipped id. The icon, case
            // background and sell background therefore show the host's resulting state, not an
            // assumed one.
            equipButton.setOnClickListener(view -> {
                dialogInterface.setEquipedStarfighterId(inventoryShip.inventoryId);
                setRightImage(equipButton, inventoryShip.inventoryId == dialogInterface.getEquipedStarfighterId(),
                        R.drawable.icon_add_on,
                        R.drawable.icon_add_off);
                View caseBackground = mainView.findViewById(R.id.case_background);
                if(inventoryShip.inventoryId == dialogInterface.getEquipedStarfighterId()) {
                    caseBackground.setBackgroundResource(R.drawable.case_background_on);
                } else {
                    caseBackground.setBackgroundResource(R.drawable.case_background);
                }

                // Equipping also blocks selling, so the sell background is refreshed here as well.
                setSellButtonBackground(inventoryShip, sellButton);
            });

            // One formatted price feeds both the sell label and the ship confirmation text.
            String formattedPrice = ActivityUtils.formatPrice(inventoryShip.getPrice());
            sellText.setText(activity.getString(R.string.sell_item, formattedPrice));
            sellTextAlertDialog.setText(activity.getString(R.string.sell_ship_dialog_text, formattedPrice));
        } else {
            sellText.setVisibility(View.GONE);
            favouriteButton.setVisibility(View.GONE);
            sellButton.setVisibility(View.GONE);
        }
    }

    /**
     * The off background marks a ship that cannot be sold, because it is either a favourite or the
     * equipped one.
     */
    private void setSellButtonBackground(InventoryShip inventoryShip, View sellButton) {
        sellButton.setBackgroundResource(inventoryShip.favourite || inventoryShip.inventoryId == dialogInterface.getEquipedStarfighterId() ? R.drawable.rename_background_off : R.drawable.rename_background);
    }

    /**
     * Shows a when the flag is true and b otherwise.
     */
    private void setRightImage(ImageView favouriteButton, boolean favorite, int a, int b) {
        if(favorite) {
            favouriteButton.setImageResource(a);
        } else {
            favouriteButton.setImageResource(b);
        }
    }

    /**
     * Runs after a correct guess: it shows the host's reward text, records the ship id as guessed
     * and refreshes the grid.
     */
    private void onGuessName(Ship ship) {
        showToast(dialogInterface.getRenameToastText(R.string.you_have_recived));
        dialogInterface.setShipGuessed(ship.id);
        dialogInterface.notifyGrid();
    }

    /**
     * Depends on toastBehavior and toastText, which onCreateView assigns.
     */
    public void showToast(String text) {
        ToastHelper.showToast(toastBehavior, text, toastText, 2000);
    }

}
