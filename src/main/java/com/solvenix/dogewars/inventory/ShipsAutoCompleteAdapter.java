/*
 * Backs an autocomplete dropdown of ships, keeping the ship list given at construction apart from
 * the current list that the adapter's read methods use. Its inner filter reports each query to the
 * listener. It places ships whose last name word starts with the query ahead of ships whose name
 * only contains it, orders each group by rarity value, highest first, and keeps at most 30.
 * publishResults installs that result as the shown list and notifies the dropdown. Matching
 * ignores case and also compares accent-stripped text.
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
import com.solvenix.dogewars.fs.InventoryShipsService;
import com.solvenix.dogewars.items.Ship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class ShipsAutoCompleteAdapter extends ArrayAdapter<Ship> implements Filterable {
    /**
     * With 40 matching ships, only the first 30 in ranked order are offered.
     */
    private static final int MAX_LIST_SIZE = 30;

    private MainActivity mainActivity;
    /**
     * Shown list, swapped on every publishResults.
     */
    private List<Ship> fullList;
    /**
     * Filtering source, never reassigned. It starts as the same list object as the shown list, so
     * all ships show before the first filter result.
     */
    private List<Ship> originalValues;
    private ActivityUtils activityUtils;
    private Set<Integer> uniqueIds;
    private OnPerformFilterListener onPerformFilterListener;

    private ArrayFilter filter = null;

    private InventoryShipsService inventoryShipsService;

    public ShipsAutoCompleteAdapter(MainActivity mainActivity, List<Ship> filteredList, OnPerformFilterListener onPerformFilterListener) {
        super(mainActivity, android.R.layout.simple_list_item_1, filteredList);
        this.fullList = filteredList;
        this.originalValues = filteredList;
        this.mainActivity = mainActivity;
        this.activityUtils = new ActivityUtils(mainActivity);
        this.onPerformFilterListener = onPerformFilterListener;
        uniqueIds = mainActivity.getAppManager().getInventoryShipsService().getUniqueShipsIds();
        inventoryShipsService = this.mainActivity.getAppManager().getInventoryShipsService();
    }

    @Override
    public int getCount() {
        return fullList.size();
    }

    @Override
    public Ship getItem(int position) {
        return fullList.get(position);
    }

    @Override
    public Filter getFilter() {
        // One filter per adapter, built lazily and then reused.
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * Exact, case-sensitive lookup in the currently shown ships only. Returns null when the name
     * is absent from the latest results.
     */
    public Ship getItemByName(String value) {
        for (Ship Ship : fullList) {
            if (Ship.name.equals(value)) {
                return Ship;
            }
        }
        return null;
    }

    /**
     * Returns the final space-separated piece, or the whole name when it has one word.
     */
    private String getSurname(String s) {
        List<String> splitted = StringUtils.splitBySep(s, " ");
        return splitted.get(splitted.size() - 1);
    }

    private boolean containsWithoutAccent(String value, String valueWithoutAccent, String to, String toWithoutAccent) {
        return to.contains(value) || (toWithoutAccent != null && toWithoutAccent.contains(valueWithoutAccent));
    }

    /**
     * True when the raw surname starts with the raw query, or the stripped surname starts with the
     * stripped query. For example, "zar" misses "žarko" raw but matches after stripping accents.
     */
    private boolean startsWithWithoutAccent(String value, String valueWithoutAccent, String to, String toWithoutAccent) {
        return to.startsWith(value) || (toWithoutAccent != null && toWithoutAccent.startsWith(valueWithoutAccent));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Ship item = getItem(position);

        // Reuses a recycled row when the list supplies one.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.autocomplete_item, parent, false);
        }

        TextView nameView = convertView.findViewById(R.id.text_name);
        TextView overallView =  ((TextView) convertView.findViewById(R.id.overall));
        ImageView cardView = convertView.findViewById(R.id.card);

    // Row background depends on the ship's rarity.
    convertView.setBackground(mainActivity.getResources().getDrawable(item.getRarity().getBackgroundResId(),null));

    if (nameView != null) {
            // The displayed name form is chosen by whether the ship service reports a true name
            // for this ship's id.
            nameView.setText(item.getName(inventoryShipsService.hasTrueName(item.id)));
            nameView.setTextColor(mainActivity.getResources().getColor(R.color.white));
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

            List<Ship> values = new ArrayList<Ship>();

            FilterResults results = new FilterResults();

            if (prefix == null || prefix.length() == 0) {
                // An empty or null query copies every original ship in its given order, then the
                // cap still applies.
                values = new ArrayList<>(originalValues);
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<Ship> startingShips = new ArrayList<>();
                ArrayList<Ship> containingShips = new ArrayList<>();

                String prefixStringWithoutAccent = StringUtils.deAccent(prefixString).toLowerCase();

                for (Ship card : originalValues) {
                    String valueText = card.name.toLowerCase();
                    // Fills the ship's cached accent-stripped lowercase name once, and reuses it
                    // on later queries.
                    if (card.cleanName == null) {
                        card.cleanName = StringUtils.deAccent(valueText);
                    }

                    String ct = card.cleanName;

                    String surname = getSurname(valueText);
                    String cleanSurname = getSurname(ct);

                    // The else-if keeps each ship in one group at most, with surname-prefix
                    // matches taking priority.
                    if (startsWithWithoutAccent(prefixString, prefixStringWithoutAccent, surname, cleanSurname)) {
                        startingShips.add(card);
                    } else if (containsWithoutAccent(prefixString, prefixStringWithoutAccent, valueText, ct)) {
                        containingShips.add(card);
                    }
                }

                // Sorts by rarity value, highest first: values 2, 5, 3 give 5, 3, 2. Equal
                // rarities keep scan order because Collections.sort is stable.
                Comparator<Ship> shipComparator = new Comparator<Ship>() {
                    @Override
                    public int compare(Ship d1, Ship d2) {
                        if (d1.getRarity().getRarityValue() < d2.getRarity().getRarityValue()) {
                            return 1;
                        } else if (d1.getRarity().getRarityValue() > d2.getRarity().getRarityValue()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                };

                Collections.sort(startingShips, shipComparator);
                Collections.sort(containingShips, shipComparator);

                // Prefix group first, then containing group, before the cut to 30.
                values.addAll(startingShips);
                values.addAll(containingShips);
            }

            List<Ship> filteredValues = new ArrayList<>();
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
            // Runs on the UI thread and replaces the shown list, or empties it when no values came
            // back.
            if (results.values != null) {
                fullList = (List<Ship>) results.values;
            } else {
                fullList = new ArrayList<Ship>();
            }
            // No results leads to invalidation rather than a data-changed notice.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
    /**
     * Receives each query string as filtering begins.
     */
    public interface OnPerformFilterListener {
        void onPerformFilter(String filterString);
    }
}
