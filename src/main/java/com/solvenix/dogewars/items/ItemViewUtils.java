/*
 * Binds catalog card and ship data onto an already inflated layout, looking up child views by id.
 * Cards take their image from ResourcesManager, take their text colour from the card type's name
 * colour, and take their glow and frame from rarity and type. Ships get an image, a name, a rarity
 * gradient and a case background that depends on the equipped flag. The forceTrueName flag is
 * passed to the model's getName, so the model decides what name is shown. Callers must pass
 * layouts that contain every id a method looks up.
 */
package com.solvenix.dogewars.items;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.inventory.InventoryCard;

public class ItemViewUtils {

   /**
    * Unwraps the catalog card from the inventory copy and delegates.
    */
   public static void initCardView(InventoryCard card, ViewGroup mainView, ResourcesManager resourcesManager, boolean forceSmallText, boolean forceTrueName) {
       initCardView(card.card,mainView, resourcesManager, forceSmallText, forceTrueName);
    }

    /**
     * forceSmallText picks the mini glow and frame resources and skips the quote, so small layouts
     * need no quote view.
     */
    public static void initCardView(Card card, ViewGroup mainView, ResourcesManager resourcesManager, boolean forceSmallText, boolean forceTrueName) {
        ImageView imageView = mainView.findViewById(R.id.card_img);
        Drawable drawable = resourcesManager.getCardHeroImage(card);
        imageView.setImageDrawable(drawable);

        TextView nameText = mainView.findViewById(R.id.card_name);
        nameText.setText(card.getName(forceTrueName));
        // Color.parseColor throws IllegalArgumentException when the type's colour string is not a
        // valid colour; the same colour is applied to name, overall, planet and quote.
        nameText.setTextColor(Color.parseColor(card.cardType.getNameColor()));

        TextView overallText = mainView.findViewById(R.id.card_overall);
        overallText.setText(String.valueOf(card.overall));
        overallText.setTextColor(Color.parseColor(card.cardType.getNameColor()));

        TextView planetText = mainView.findViewById(R.id.card_planet);
        planetText.setText(card.planet);
        planetText.setTextColor(Color.parseColor(card.cardType.getNameColor()));

        if(!forceSmallText) {
            TextView quoteText = mainView.findViewById(R.id.quote);
            quoteText.setText(card.quote);
            quoteText.setTextColor(Color.parseColor(card.cardType.getNameColor()));

        }
        View cardGlow = mainView.findViewById(R.id.card_glow);
        Rarity rarity = card.rarity;
        cardGlow.setBackgroundResource(forceSmallText ? rarity.getMiniGlowResId() : rarity.getGlowResId());

        View mainCard = mainView.findViewById(R.id.main_card);
        CardType cardType = card.cardType;
        mainCard.setBackgroundResource(forceSmallText ? cardType.getMiniResId() : cardType.getResId());
    }

    /**
     * The rarity is passed separately from the ship; the ship dialog passes ship.rarity.
     */
    public static void initShipView(Ship ship, ViewGroup mainView, ResourcesManager resourcesManager, boolean forceTrueName, boolean equiped, Rarity rarity) {
        ImageView imageView = mainView.findViewById(R.id.item_image);

        Drawable drawable = resourcesManager.getShipImage(ship);
        imageView.setImageDrawable(drawable);

        TextView nameText = mainView.findViewById(R.id.name);

        View gradient = mainView.findViewById(R.id.gradient);
        gradient.setBackgroundResource(rarity.getBackgroundResId());

        nameText.setText(ship.getName(forceTrueName));

        ViewGroup caseBackground = mainView.findViewById(R.id.case_background);
        // Uses the same on and off case backgrounds that the ship dialog switches when equipping.
        if(equiped) {
            caseBackground.setBackgroundResource(R.drawable.case_background_on);
        } else {
            caseBackground.setBackgroundResource(R.drawable.case_background);
        }

    }
}
