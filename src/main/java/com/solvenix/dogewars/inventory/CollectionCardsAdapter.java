/*
 * Feeds a GridView with card cells. Each cell is a recycled or newly inflated card layout, sized
 * from the grid's column width, filled by ItemViewUtils, then styled by how many copies are held.
 * Nonzero counts show a badge with the count, the card name and untinted art. A count of zero
 * gives 40% opacity, black-tinted art and a blank name and quote. The TrueNameFunction decides for
 * each card which name form is used.
 */
package com.solvenix.dogewars.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemViewUtils;

import java.util.List;

public class CollectionCardsAdapter extends BaseAdapter {

    private final Context context;
    private final Activity activity;
    private final List<CollectionCard> items;
    private final GridView gridView;
    private final TrueNameFunction trueNameFunction;

    public CollectionCardsAdapter(Context context, Activity activity, List<CollectionCard> items, GridView gridView, TrueNameFunction trueNameFunction) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.gridView = gridView;
        this.trueNameFunction = trueNameFunction;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cardView = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            cardView = inflater.inflate(R.layout.layout_card, parent, false);
        }

        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // Cell height follows the column width at a fixed ratio just over 1.5: a 270 px column
        // gives 410 px.
        params.height = (int) (1.5185185670852661 * gridView.getColumnWidth());

        CollectionCard collectionCard = items.get(position);

        Card card = collectionCard.card;
        boolean hasTrueName = trueNameFunction.hasTrueName(card.characterId);
        ItemViewUtils.initCardView(card, (ViewGroup) cardView, new ResourcesManager(activity), false, hasTrueName);

        // Both branches set alpha, tint, badge and name, because a recycled view keeps whatever
        // the previous card left on it.
        if (collectionCard.count == 0) {
            cardView.setAlpha(0.4f);
        } else {
            cardView.setAlpha(1);
        }

        if (collectionCard.count != 0) {
            cardView.findViewById(R.id.circle_container).setVisibility(View.VISIBLE);
            ((TextView) cardView.findViewById(R.id.circle_text)).setText(String.valueOf(collectionCard.count));
            // Clears the black tint that a recycled cell from an unowned card may still carry.
            ImageViewCompat.setImageTintList((ImageView) cardView.findViewById(R.id.card_img), null);
            ((TextView) cardView.findViewById(R.id.card_name)).setText(collectionCard.card.getName(hasTrueName));
        } else {
            ImageViewCompat.setImageTintList((ImageView) cardView.findViewById(R.id.card_img), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
            cardView.findViewById(R.id.circle_container).setVisibility(View.GONE);
            ((TextView) cardView.findViewById(R.id.card_name)).setText("");
            ((TextView) cardView.findViewById(R.id.quote)).setText("");
        }
        return cardView;
    }
}
