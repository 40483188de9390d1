/*
 * Backs an autocomplete dropdown of cards, keeping the card list given at construction apart from
 * the current list that getCount, getItem, getView and getItemByName read. Each query goes through
 * the inner filter. It tells the listener about the query, then ranks cards whose last name word
 * starts with the query ahead of cards whose name only contains it. It sorts each group by
 * overall, highest first, and keeps at most 30. publishResults then swaps the current list for
 * that result and notifies the dropdown. Matching ignores case and is also tried on
 * accent-stripped text.
 */
package com.solvenix.dogewars.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.StringUtils;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.CardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class PlayersAutoCompleteAdapter extends ArrayAdapter<Card> implements Filterable {
    /**
     * Cap on suggestions shown. With 12 starting matches and 25 containing matches, 37 qualify,
     * and all 12 plus the first 18 containing ones are kept.
     */
    private static final int MAX_LIST_SIZE = 30;

    private MainActivity mainActivity;
    /**
     * The list the dropdown currently shows. Each publishResults replaces it with the latest
     * filter result.
     */
    private List<Card> fullList;
    /**
     * The source that every filtering pass scans. It is never reassigned, so filtering always
     * starts from the cards passed in.
     */
    private List<Card> originalValues;
    private ActivityUtils activityUtils;
    private Set<Integer> uniqueIds;
    private OnPerformFilterListener onPerformFilterListener;

    private ArrayFilter filter = null;

    private InventoryCardService inventoryCardService;

    public PlayersAutoCompleteAdapter(MainActivity mainActivity, List<Card> filteredList, OnPerformFilterListener onPerformFilterListener) {
        super(mainActivity, android.R.layout.simple_list_item_1, filteredList);
        // Both fields point at the constructor's list, so until the first filter result arrives
        // the dropdown shows every card passed in.
        this.fullList = filteredList;
        this.originalValues = filteredList;
        this.mainActivity = mainActivity;
        this.activityUtils = new ActivityUtils(mainActivity);
        this.onPerformFilterListener = onPerformFilterListener;
        uniqueIds = mainActivity.getAppManager().getInventoryCardService().getUniqueCardIds();
        inventoryCardService = this.mainActivity.getAppManager().getInventoryCardService();
    }

    @Override
    public int getCount() {
        return fullList.size();
    }

    @Override
    public Card getItem(int position) {
        return fullList.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every query goes through the same
        // Filter instance.
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Compares exactly and case-sensitively against the current filtered list, not the full one.
     * Returns the first match, or null when that name is not among the latest results.
     */
    public Card getItemByName(String value) {
        for (Card card : fullList) {
            if (card.name.equals(value)) {
                return card;
            }
        }
        return null;
    }

    /**
     * The last piece split off by the space separator. A one-word name yields that word itself.
     */
    private String getSurname(String s) {
        List<String> splitted = StringUtils.splitBySep(s, " ");
        return splitted.get(splitted.size() - 1);
    }

    /**
     * Tries the raw lowercased query against the raw text first, then the accent-stripped query
     * against the accent-stripped text. The second test is skipped when no stripped text exists.
     */
    private boolean containsWithoutAccent(String value, String valueWithoutAccent, String to, String toWithoutAccent) {
        return to.contains(value) || (toWithoutAccent != null && toWithoutAccent.contains(valueWithoutAccent));
    }

    private boolean startsWithWithoutAccent(String value, String valueWithoutAccent, String to, String toWithoutAccent) {
        return to.startsWith(value) || (toWithoutAccent != null && toWithoutAccent.startsWith(valueWithoutAccent));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Card item = getItem(position);

        // Inflates a row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.autocomplete_item, parent, false);
        }

        TextView nameView = convertView.findViewById(R.id.text_name);
        TextView overallView =  ((TextView) convertView.findViewById(R.id.overall));
        ImageView cardView = convertView.findViewById(R.id.card);

    // Row background comes from the card's rarity, loaded with no theme.
    convertView.setBackground(mainActivity.getResources().getDrawable(item.rarity.getBackgroundResId(),null));

    if (nameView != null) {
            // Which form of the name is shown depends on whether the inventory service reports a
            // true name for the card's characterId.
            nameView.setText(item.getName(inventoryCardService.hasTrueName(item.characterId)));
            nameView.setTextColor(mainActivity.getResources().getColor(R.color.white));
        }

        if(cardView != null) {
            CardType.setSBCardImage(cardView, item.cardType);
        }

        if(overallView != null) {
            overallView.setTextColor(CardUtils.getColorForSBPosition(item.cardType));
            overallView.setText(String.valueOf(item.overall));
        }

        return convertView;
    }

    private class ArrayFilter extends Filter {
        private Object lock;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            if (onPerformFilterListener != null) {
                onPerformFilterListener.onPerformFilter(prefix != null ? prefix.toString() : "");
            }

            List<Card> values = new ArrayList<Card>();

            FilterResults results = new FilterResults();

            if (prefix == null || prefix.length() == 0) {
                // An empty query yields all original cards in their given order, still cut to 30
                // below.
                values = new ArrayList<>(originalValues);
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<Card> startingShips = new ArrayList<>();
                ArrayList<Card> containingShips = new ArrayList<>();

                String prefixStringWithoutAccent = StringUtils.deAccent(prefixString).toLowerCase();

                for (Card card : originalValues) {
                    String valueText = card.name.toLowerCase();
                    // Caches the lowercased, accent-stripped name on the card, so later passes
                    // skip the deAccent call.
                    if (card.cleanName == null) {
                        card.cleanName = StringUtils.deAccent(valueText);
                    }

                    String ct = card.cleanName;

                    String surname = getSurname(valueText);
                    String cleanSurname = getSurname(ct);

                    // Because of the else-if, a card lands in at most one group, and a
                    // surname-prefix match wins. For example, "mes" starts the surname of "leo
                    // messi", while "leo" only appears inside that name.
                    if (startsWithWithoutAccent(prefixString, prefixStringWithoutAccent, surname, cleanSurname)) {
                        startingShips.add(card);
                    } else if (containsWithoutAccent(prefixString, prefixStringWithoutAccent, valueText, ct)) {
                        containingShips.add(card);
                    }
                }

                // Orders by overall, highest first: 78, 91, 85 becomes 91, 85, 78.
                // Collections.sort is stable, so ties keep scan order.
                Comparator<Card> shipComparator = new Comparator<Card>() {
                    @Override
                    public int compare(Card d1, Card d2) {
                        if (d1.overall < d2.overall) {
                            return 1;
                        } else if (d1.overall > d2.overall) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                };

                Collections.sort(startingShips, shipComparator);
                Collections.sort(containingShips, shipComparator);

                // Surname-prefix matches come before containing matches, and the group order
                // survives the 30-item cut.
                values.addAll(startingShips);
                values.addAll(containingShips);
            }

            List<Card> filteredValues = new ArrayList<>();
            int size = Math.min(MAX_LIST_SIZE, values.size());
            for (int i = 0; i < size; i++) {
                filteredValues.add(values.get(i));
            }

            results.values = filteredValues;
            results.count = filteredValues.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. It replaces the shown list, or uses an empty list when there
            // are no values.
            if (results.values != null) {
                fullList = (List<Card>) results.values;
            } else {
                fullList = new ArrayList<Card>();
            }
            // An empty result invalidates the dropdown instead of only refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
    /**
     * Lets the caller see each raw query string as filtering starts.
     */
    public interface OnPerformFilterListener {
        void onPerformFilter(String filterString);
    }
}
