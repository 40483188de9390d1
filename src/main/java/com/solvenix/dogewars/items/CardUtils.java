/*
 * Builds card, coin and pack views from layouts, fills them, and adds each to a given parent. The
 * mini card builders share one flow: inflate layout_card_mini against the parent, optionally size
 * it from the parent's height, fill it through ItemViewUtils with the mini flag on, choose the
 * name form from the inventory's true-name check, and attach it. The parent must already be
 * measured when its height is read, or the card gets zero size.
 */
package com.solvenix.dogewars.items;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.packs.Pack;

public class CardUtils {

    /**
     * Width keeps a 200:242 ratio to the parent's height with integer division, e.g. height 242
     * gives width 200 and height 121 gives 100. Inflating with rootView as the root yields params
     * of rootView's type, so the cast needs rootView to be a ConstraintLayout. Returns the new
     * card view.
     */
    public static ViewGroup createAndAddSBCardView(Activity activity, InventoryCardService inventoryCardService, Card card, ViewGroup rootView) {
        int width = rootView.getHeight() * 200 / 242;
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_card_mini, rootView, false);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.height = rootView.getHeight();
        layoutParams.width = width;

        ResourcesManager resourcesManager = new ResourcesManager(activity);

        ItemViewUtils.initCardView(card, cardView, resourcesManager, true, inventoryCardService.hasTrueName(card.characterId));
        rootView.addView(cardView);

        return cardView;
    }

    /**
     * Leaves the layout params from the inflated XML untouched, so the size comes from the layout
     * file rather than from the parent's height.
     */
    public static ViewGroup createAndAddSBCardViewToFill(Activity activity, InventoryCardService inventoryCardService, Card card, ViewGroup rootView) {
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_card_mini, rootView, false);

        ResourcesManager resourcesManager = new ResourcesManager(activity);

        ItemViewUtils.initCardView(card, cardView, resourcesManager, true, inventoryCardService.hasTrueName(card.characterId));
        rootView.addView(cardView);

        return cardView;
    }



    /**
     * Sizes the card like createAndAddSBCardView but also clears the parent's background, and
     * returns the parent rather than the card view.
     */
    public static ViewGroup createAndAddSBCardView2048(Activity activity, InventoryCardService inventoryCardService, Card card, ViewGroup rootView) {
        int width = rootView.getHeight() * 200 / 242;
        ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_card_mini, rootView, false);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.height = rootView.getHeight();
        layoutParams.width = width;

        ResourcesManager resourcesManager = new ResourcesManager(activity);

        ItemViewUtils.initCardView(card, cardView, resourcesManager, true, inventoryCardService.hasTrueName(card.characterId));

        rootView.setBackgroundResource(0);
        rootView.addView(cardView);

        TextView name = cardView.findViewById(R.id.card_name);

        return rootView;
    }

    /**
     * Throws IllegalArgumentException if the type's colour string cannot be parsed.
     */
    public static int getColorForSBPosition(CardType cardType) {
        return Color.parseColor(cardType.getNameColor());
    }

    /**
     * With showCoins false the value text is hidden and whiteFont has no effect; the rest of the
     * inflated layout is still added. Returns the parent, not the inflated view.
     */
    public static View createAndAddCoinsView(Activity activity, int coins, ViewGroup rootView, boolean showCoins, boolean whiteFont) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.reward_coins_layout, rootView, false);

        TextView textView = view.findViewById(R.id.coins_value);

        if (showCoins) {
            textView.setText(ActivityUtils.formatCurrency(coins));
            if (whiteFont) {
                textView.setTextColor(activity.getResources().getColorStateList(R.color.white));
            }
        }  else {
            textView.setVisibility(View.GONE);
        }

        rootView.addView(view);

        return rootView;
    }

    /**
     * Shows the pack's image resource and returns the parent.
     */
    public static View createAndAddPackView(Activity activity, Pack pack, ViewGroup rootView) {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_layout, rootView, false);

        ImageView imageView = view.findViewById(R.id.pack);
        ActivityUtils resourceProvider = new ActivityUtils(activity);

        imageView.setImageResource(pack.imgResId);


        rootView.addView(view);

        return rootView;
    }
}
