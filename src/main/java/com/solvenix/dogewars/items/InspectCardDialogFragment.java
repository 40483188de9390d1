/*
 * Shows one card full screen with actions to sell it, favourite it, merge it or guess its name,
 * and reports each action back through DialogInterface. showDialog creates the fragment and sets
 * its card, inventory card and callback before showing it. onCreateView then fills the layout
 * through showCardDialog and wires two bottom sheets: a sell confirmation and a toast strip. Back
 * presses and taps on the glass area follow one rule: close the confirmation sheet if it is open,
 * otherwise dismiss the dialog. With no inventory card the dialog only displays the card and hides
 * its sell, favourite and merge controls.
 */
package com.solvenix.dogewars.items;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.app.ToastHelper;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.inventory.GuessNameManager;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class InspectCardDialogFragment extends DialogFragment {

    /**
     * Tag under which the dialog is added to the fragment manager; the ship dialog uses the same
     * string.
     */
    public static String TAG = "FullScreenDialog";
    /**
     * Host callbacks, set only by showDialog; a fragment created any other way has none, and
     * showCardDialog then leaves the layout unfilled.
     */
    private DialogInterface dialogInterface;
    /**
     * Drives the sell confirmation sheet; its hidden state means no confirmation is open, which
     * both the back key and glass taps check.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private ConstraintLayout mCustomBottomSheet;
    /**
     * Catalog card whose artwork, texts and guessed-name state are shown; it must be non-null
     * whenever dialogInterface is set.
     */
    private Card card;
    /**
     * The owned copy of the card; null switches the dialog to display-only mode.
     */
    private InventoryCard inventoryCard;

    /**
     * A second bottom sheet used as an in-dialog toast; it starts hidden and only showToast opens
     * it.
     */
    private BottomSheetBehavior toastBehavior;
    private ConstraintLayout toastBottomSheet;
    private TextView toastText;


    /**
     * Callbacks the host implements; the dialog stores nothing itself and relies on these to sell,
     * favourite, mark names guessed and refresh the grid.
     */
    public interface DialogInterface {

        void refreshGrid();

        void setFavouriteForCard(InventoryCard card);

        void sellCard(InventoryCard card);

        boolean hasTrueName(int id);

        String getRenameToastText(int text);

        void setCardGuessed(int id);

        void notifyGrid();

        /**
         * Opens the merge screen for this inventory card; the collection book has none.
         */
        default void goToMergeCard(InventoryCard card) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme; onStart then stretches the window to match it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_card, container, false);
        ViewGroup mainView = (ViewGroup) v;
        // Runs before the sheet behaviors are looked up. This is allowed because the listeners it
        // installs read mBottomSheetBehavior only when tapped, after this method has returned.
        showCardDialog(mainView, getActivity());

        v.findViewById(R.id.root_dialog_view);
        mCustomBottomSheet = v.findViewById(R.id.custom_bottom_sheet);

        // The confirmation sheet cannot be dragged, so it opens and closes only through
        // showConfirmationDialog and hideConfirmationDialog.
        mBottomSheetBehavior = BottomSheetBehavior.from(mCustomBottomSheet);
        mBottomSheetBehavior.setDraggable(false);

        toastBottomSheet = v.findViewById(R.id.toast);
        toastBehavior = BottomSheetBehavior.from(toastBottomSheet);
        toastText = toastBottomSheet.findViewById(R.id.toast_text);
        toastBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastBehavior.setDraggable(false);

        // Pads the bottom by the ad view height that the host activity reports; the cast requires
        // the host to be MainActivity.
        v.setPadding(0, 0, 0, ((MainActivity)getActivity()).getAdsViewHeight());

        // Starts with the confirmation closed; this needs mBottomSheetBehavior, so it must stay
        // after that assignment.
        hideConfirmationDialog();

        return v;
    }

    /**
     * Returns the shown dialog, or null in any of these cases: the host fragment is not added, it
     * is being removed, it has no fragment manager, or its state is already saved. FragmentManager
     * refuses to show a dialog after state is saved.
     */
    public static InspectCardDialogFragment showDialog(Fragment fragment, InventoryCard inventoryCard, Card card, DialogInterface dialogInterface) {


        if (fragment.isAdded() && !fragment.isRemoving()) {

            FragmentManager manager = fragment.getFragmentManager();
            if (manager != null && !manager.isStateSaved()) {
                InspectCardDialogFragment dialog = new InspectCardDialogFragment();
                dialog.dialogInterface = dialogInterface;
                dialog.card = card;
                dialog.inventoryCard = inventoryCard;
                dialog.show(fragment.getFragmentManager(), TAG);
                
                return dialog;
            }
        }

        return null;
    }

    public void hideConfirmationDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void showConfirmationDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Back works in two stages: the first press closes an open confirmation, and the next press
     * dismisses the dialog.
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
            // Removes the background dim and sizes the window to match its parent in both
            // directions.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog would dismiss on back; this override routes the key to the fragment's
        // two-stage rule instead.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                InspectCardDialogFragment.this.onBackPressed();
            }
        };
        return dialog;
    }

    private void showCardDialog(final ViewGroup mainView, Activity activity) {
        DialogInterface dialogInterface = this.dialogInterface;
        // Without callbacks no name state or actions can be resolved, so the inflated layout is
        // left as it is.
        if(dialogInterface == null)
            return;

        ResourcesManager resourcesManager = new ResourcesManager(activity);
        // A true name that is already known is shown directly, and the guess button is hidden.
        boolean trueNameDiscovered = dialogInterface.hasTrueName(this.card.characterId);
        // Passing false for forceSmallText selects the full-size card artwork and fills in the
        // quote.
        ItemViewUtils.initCardView(card, mainView, resourcesManager, false, trueNameDiscovered);

        // Tapping the glass area behaves exactly like the back key.
        mainView.findViewById(R.id.glass).setOnClickListener(view -> {
            if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                this.dismiss();
            } else {
                hideConfirmationDialog();
            }
        });



        View sellButton = mainView.findViewById(R.id.sellButton);
        ImageView favouriteButton = mainView.findViewById(R.id.dialog_favourite);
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
                    // Starts a name-guessing flow over this layout, using the card's name, its
                    // name colour and the layout height; a correct guess calls onGuessName.
                    GuessNameManager guessNameManager = new GuessNameManager(mainView,
                            card.name,
                            Color.parseColor(card.cardType.getNameColor()),
                            mainView.getHeight(), () -> {
                        onGuessName(card);
                    }, true);
                    guessNameManager.init();
                }
            });
        }

        TextView sellText = mainView.findViewById(R.id.dialog_sell_text);
        if(inventoryCard != null) {
            setSellButtonBackground(inventoryCard, sellButton);

            ButtonHelper.addScaleOnPress(sellButton).setOnClickListener(view -> {
                // Favourite cards cannot be sold: a toast explains why instead of opening the
                // confirmation.
                if(inventoryCard.favorite) {
                    showToast(getString(R.string.cant_sell_favourite_card));
                } else {
                    showConfirmationDialog();
                }
            });

            ButtonHelper.addScaleOnPress(cancelButton).setOnClickListener(view -> {
                hideConfirmationDialog();
            });

            // Confirming sells through the host, then closes the sheet and the dialog so the sold
            // card is no longer shown.
            ButtonHelper.addScaleOnPress(okButton).setOnClickListener(view -> {
                dialogInterface.sellCard(inventoryCard);
                hideConfirmationDialog();
                this.dismiss();
            });

            setRightImage(favouriteButton, inventoryCard.favorite,
                    R.drawable.star_favourite,
                    R.drawable.star_nonfavourite);

            // The star and the sell background are recomputed from inventoryCard.favorite after
            // the callback, so they show whatever state setFavouriteForCard left on that same
            // object.
            favouriteButton.setOnClickListener(view -> {
                dialogInterface.setFavouriteForCard(inventoryCard);
                setRightImage(favouriteButton, inventoryCard.favorite,
                        R.drawable.star_favourite,
                        R.drawable.star_nonfavourite);

                setSellButtonBackground(inventoryCard, sellButton);

                dialogInterface.notifyGrid();
            });

            // Dismisses first, then asks the host to open the merge screen.
            mainView.findViewById(R.id.dialog_merge).setOnClickListener(view -> {
                this.dismiss();
                dialogInterface.goToMergeCard(inventoryCard);
            });

            // One formatted price feeds both the sell label and the confirmation text.
            String formattedPrice = ActivityUtils.formatPrice(inventoryCard.getPrice());
            sellText.setText(activity.getString(R.string.sell_item, formattedPrice));
            sellTextAlertDialog.setText(activity.getString(R.string.sell_item_dialog_text, formattedPrice));
        } else {
            sellText.setVisibility(View.GONE);
            favouriteButton.setVisibility(View.GONE);
            sellButton.setVisibility(View.GONE);
            mainView.findViewById(R.id.dialog_merge).setVisibility(View.GONE);
        }
    }

    /**
     * Favourite cards get the off background, which matches the sell block in the sell button
     * listener.
     */
    private void setSellButtonBackground(InventoryCard inventoryCard, View sellButton) {
        sellButton.setBackgroundResource(inventoryCard.favorite ? R.drawable.rename_background_off : R.drawable.rename_background);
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
     * Runs after a correct guess: it shows the reward text from the host, records the guessed
     * character and refreshes the grid.
     */
    private void onGuessName(Card card) {
        showToast(dialogInterface.getRenameToastText(R.string.you_have_recived));
        dialogInterface.setCardGuessed(card.characterId);
        dialogInterface.notifyGrid();
    }

    /**
     * Requires onCreateView to have run, since toastBehavior and toastText are assigned there.
     */
    public void showToast(String text) {
        ToastHelper.showToast(toastBehavior, text, toastText, 2000);
    }

}
