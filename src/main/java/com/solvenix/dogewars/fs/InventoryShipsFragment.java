/*
 * Shows the player's ships in a grid, with toggle filters (favourites, guessed names, duplicates,
 * zoom), a rarity picker and a name search box; all filter state lives behind ActivityInterface.
 * initFragment wires the views, sets up autocomplete, fills the grid, then attaches the filters.
 * Every filter or search change writes to the interface and calls refreshGrid, which builds a new
 * adapter from fresh data: a collection-book adapter or an inventory adapter, chosen by
 * isCollectionBook. Tapping an inventory cell either hands the ship back to a caller waiting for a
 * result or opens InspectShipDialogFragment, whose callbacks sell, favourite, rename or equip and
 * keep the grid in step.
 */
package com.solvenix.dogewars.fs;

import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.inventory.ShipsAutoCompleteAdapter;
import com.solvenix.dogewars.items.FilterGridState;
import com.solvenix.dogewars.items.GridFilterAnimator;
import com.solvenix.dogewars.items.InspectShipDialogFragment;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.multisell.MultisellFragment;
import com.solvenix.dogewars.packs.ProgressItem;

import java.util.List;

public class InventoryShipsFragment extends FiveDragonsFragment {
    /**
     * The host side of this fragment. It owns the ship lists, progress items and every filter
     * flag. The fragment reads a flag back after setting it rather than keeping its own copy.
     */
    public interface ActivityInterface {
        void returnWithResult(InventoryShip inventoryShip);

        boolean isForResult();

        void sellShip(int id);

        void setShipGuessed(int id);

        void setFavouriteForShip(InventoryShip inventoryShip);

        int getNameBonus();

        List<InventoryShip> getShips();

        boolean hasTrueName(int id);

        void goToShipShowPresenter(InventoryShip inventoryShip);

        boolean getFavourites();

        void setFavourites(boolean favourites);

        boolean getGuessed();

        void setGuessed(boolean guessed);

        boolean getDuplicates();

        void setDuplicates(boolean duplicates);

        boolean getFilterHidden();

        void setFilterHidden(boolean filterHidden);

        void setRarity(Rarity rarity);

        void setShip(Ship ship);

        void removeShipFilter();

        void hideKeyboard();

        int getNumColumns(boolean zoom);

        void setZoom(boolean zoom);

        boolean getZoom();

        boolean isCollectionBook();

        List<ProgressItem> getCollectionProgressItems();

        List<ProgressItem> getRarityProgressItems();

        int getEquipedStarfighterId();

        void setEquipedStarfighterId(int starfighterId);

        void setFilterName(String query);

        List<CollectionShip> getShipsForCollectionBook();

        void setCollection(ShipCollection shipCollection);
    }

    /**
     * The same list instance given to the current InventoryShipsAdapter. Removing from it and
     * notifying therefore drops a cell without re-querying. It is replaced on each inventory-mode
     * refreshGrid.
     */
    private List<InventoryShip> items;
    private GridView gridView;

    private GridView filterGridView;
    private View gridsLayout;

    private AutoCompleteTextView actv;
    private ImageView closeAutocompleteView;
    private ViewGroup autocompleteLayout;

    /**
     * Used at once by initFragment, so it must be non-null before the fragment's views are
     * initialised.
     */
    ActivityInterface activityInterface;

    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_ship_inventory, container, false);
    }

    /**
     * Order matters: the grid and the search box are found first, because refreshGrid and
     * createFilters both use them. The grid is filled before the filter handlers, which call
     * refreshGrid again, are attached.
     */
    protected void initFragment() {
        gridsLayout = mainView.findViewById(R.id.gridsLayout);
        filterGridView = mainView.findViewById(R.id.grid_view_filter);

        closeAutocompleteView = mainView.findViewById(R.id.autocomplete_close);
        closeAutocompleteView.setImageResource(R.drawable.ic_search_black_48dp);
        autocompleteLayout = mainView.findViewById(R.id.autocomplete_layout);

        gridView = mainView.findViewById(R.id.gridview);
        // The column count depends on the zoom flag. The zoom toggle resets it the same way so the
        // two stay in step.
        gridView.setNumColumns(activityInterface.getNumColumns(activityInterface.getZoom()));

        actv = mainView.findViewById(R.id.player_autocomplete);
        actv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only clears focus. Returning false leaves the event unconsumed, so
                // TextView's default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    actv.clearFocus();
                }
                return false;
            }
        });
        MainActivity mainActivity = (MainActivity) activity;
        // Suggestions come from every ship in the item DAO, not only owned ones. A search can
        // therefore name a ship the grid has no cell for.
        setupAutocomplete(mainActivity.getAppManager().getItemDao().getShips());
        refreshGrid();

        createFilters();
    }

    /**
     * Each toggle flips its flag through activityInterface, then picks the on/off background and
     * icon from the value read back. It then hides the filter grid and rebuilds the main grid.
     */
    private void createFilters() {
        actv.setOnClickListener(view -> startAutoComplete());
        // Switches between the main grid and the rarity filter grid. The supplied callback
        // rebuilds the main grid after a rarity is chosen.
        GridFilterAnimator gridFilterAnimator = new GridFilterAnimator(activity, gridsLayout, gridView, filterGridView,
                () -> refreshGrid());

        final android.view.View filter1 = mainView.findViewById(R.id.filter_1);
        final ImageView filter1Icon = mainView.findViewById(R.id.filter1_icon);
        filter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityInterface.setFavourites(!activityInterface.getFavourites());
                if (activityInterface.getFavourites()) {
                    filter1.setBackgroundResource(R.drawable.filter_on);
                    filter1Icon.setImageResource(R.drawable.star_favourite);
                } else {
                    filter1.setBackgroundResource(R.drawable.filter_off);
                    filter1Icon.setImageResource(R.drawable.star_nonfavourite);
                }
                // Closing the filter grid first means an open rarity picker is dismissed whenever
                // another toggle is tapped.
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        final android.view.View filter4 = mainView.findViewById(R.id.filter_4);
        final ImageView filter4Icon = mainView.findViewById(R.id.filter4_icon);
        filter4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityInterface.setGuessed(!activityInterface.getGuessed());
                if (activityInterface.getGuessed()) {
                    filter4.setBackgroundResource(R.drawable.filter_on);
                    filter4Icon.setImageResource(R.drawable.icon_rename_on);
                } else {
                    filter4.setBackgroundResource(R.drawable.filter_off);
                    filter4Icon.setImageResource(R.drawable.icon_rename_off);
                }
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        final android.view.View filter6 = mainView.findViewById(R.id.filter_6);
        final ImageView filter6Icon = mainView.findViewById(R.id.filter6_icon);
        filter6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityInterface.setDuplicates(!activityInterface.getDuplicates());
                if (activityInterface.getDuplicates()) {
                    filter6.setBackgroundResource(R.drawable.filter_on);
                    filter6Icon.setImageResource(R.drawable.icon_duplicates_on);
                } else {
                    filter6.setBackgroundResource(R.drawable.filter_off);
                    filter6Icon.setImageResource(R.drawable.icon_duplicates_off);
                }
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        final android.view.View filter5 = mainView.findViewById(R.id.filter_5);
        final ImageView filter5Icon = mainView.findViewById(R.id.filter5_icon);
        filter5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityInterface.setZoom(!activityInterface.getZoom());
                if (activityInterface.getZoom()) {
                    filter5.setBackgroundResource(R.drawable.filter_on);
                    filter5Icon.setImageResource(R.drawable.icon_zoom_on);
                } else {
                    filter5.setBackgroundResource(R.drawable.filter_off);
                    filter5Icon.setImageResource(R.drawable.icon_zoom_off);
                }

                // Columns are reset before refreshGrid because the new adapter reads
                // gridView.getColumnWidth() for each cell's height.
                gridView.setNumColumns(activityInterface.getNumColumns(activityInterface.getZoom()));
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        // The rarity filter: the key is a Rarity constant name, and Rarity.valueOf throws
        // IllegalArgumentException for any other string. clearFilter stores null, meaning no
        // rarity restriction. getItems supplies the progress entries shown in the picker grid.
        GridFilterAnimator.GridFilter filter3 = new GridFilterAnimator.GridFilter() {
            @Override
            public void setFilter(String key) {
                activityInterface.setRarity(Rarity.valueOf(key));
                filterView.setBackgroundResource(R.drawable.filter_on);
                filterIcon.setImageResource(Rarity.valueOf(key).getMiniGlowResId());
            }

            @Override
            public void clearFilter() {
                activityInterface.setRarity(null);
                filterView.setBackgroundResource(R.drawable.filter_off);
                filterIcon.setImageResource(R.drawable.icon_card_type);
            }

            @Override
            public List<ProgressItem> getItems() {
                return activityInterface.getRarityProgressItems();
            }
        };
        // These fields are filled after construction but before initFilter and the click listener
        // receive the filter.
        filter3.filterView = mainView.findViewById(R.id.filter_3);
        filter3.filterIcon = mainView.findViewById(R.id.filter3_icon);
        filter3.filterGridState = FilterGridState.RARITY;
        filter3.filterView.setOnClickListener(view -> gridFilterAnimator.onFilterClick(filter3));

        gridFilterAnimator.initFilter(filter3);

        // Rather than being called directly here, initGridAnimator is passed to
        // initOnGlobalLayout.
        initOnGlobalLayout(() -> gridFilterAnimator.initGridAnimator());

        // Starts with a search icon. Until onPerformFilter or a suggestion swaps the icon, tapping
        // it clears the search and hides the cursor.
        closeAutocompleteView.setOnClickListener(view -> closeAutocomplete(true));
    }

    /**
     * Redraws the current adapter with the data it already holds, unlike refreshGrid, which
     * re-queries and replaces the adapter. The cast works for both adapters refreshGrid installs,
     * as both are used as BaseAdapter here.
     */
    private void notifyGrid() {
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    public boolean hasTrueName(int id) {
        return activityInterface.hasTrueName(id);
    }

    /**
     * Builds a new adapter and click listener on every call, so each filter change is applied by
     * reloading the lists from activityInterface.
     */
    private void refreshGrid() {
        if (activityInterface.isCollectionBook()) {
            List<CollectionShip> list = activityInterface.getShipsForCollectionBook();
            gridView.setAdapter(new CollectionShipsAdapter(getContext(), activity, list, gridView, this::hasTrueName));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CollectionShip card = (CollectionShip) parent.getItemAtPosition(position);
                    // Entries with a count of 0 open nothing; only entries with a non-zero count
                    // show the inspect dialog.
                    if (card.count != 0) {
                        showCollectionShipDialog(card);
                    }
                }
            });
        } else {
            items = activityInterface.getShips();
            InventoryShipsAdapter adapter = new InventoryShipsAdapter(getContext(), activity,
                    items, gridView, this::hasTrueName, activityInterface.getEquipedStarfighterId());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    InventoryShip inventoryShip = (InventoryShip) parent.getItemAtPosition(position);
                    // In picking mode a tap returns the ship to the caller, and no dialog is
                    // shown.
                    if (activityInterface.isForResult()) {
                        activityInterface.returnWithResult(inventoryShip);
                    } else {
                        InspectShipDialogFragment.DialogInterface dialogInterface = new InspectShipDialogFragment.DialogInterface() {
                            @Override
                            public boolean hasTrueName(int id) {
                                return activityInterface.hasTrueName(id);
                            }

                            @Override
                            public void sellShip(int id) {
                                activityInterface.sellShip(id);
                                // The sound is keyed to the sold ship's price. The ship is then
                                // removed from the list the adapter holds, and only after that is
                                // the adapter notified, so the sold cell disappears without
                                // rebuilding the grid.
                                MultisellFragment.makeCoinsSound(InventoryShipsFragment.this, inventoryShip.getPrice());
                                items.remove(inventoryShip);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void setFavouriteForShip(InventoryShip ship) {
                                activityInterface.setFavouriteForShip(ship);
                            }

                            @Override
                            public void setShipGuessed(int id) {
                                activityInterface.setShipGuessed(id);
                            }

                            @Override
                            public void notifyGrid() {
                                InventoryShipsFragment.this.notifyGrid();
                            }

                            @Override
                            public String getRenameToastText(int id) {
                                // The toast reports the name bonus from activityInterface; the id
                                // argument is not used.
                                return ((MainActivity) activity).getString(R.string.you_have_recived, activityInterface.getNameBonus());
                            }

                            @Override
                            public int getEquipedStarfighterId() {
                                return activityInterface.getEquipedStarfighterId();
                            }

                            @Override
                            public void setEquipedStarfighterId(int starfighterId) {
                                // Both the stored id and the adapter's copy change before the
                                // redraw, so the previous card loses the marker and the new one
                                // gains it.
                                activityInterface.setEquipedStarfighterId(starfighterId);
                                adapter.setEquipedShipId(starfighterId);
                                adapter.notifyDataSetChanged();
                            }
                        };
                        InspectShipDialogFragment.showDialog(InventoryShipsFragment.this, inventoryShip, inventoryShip.ship, dialogInterface);
                    }
                }
            });
        }
    }

    /**
     * Resets search: the search icon returns, its listener is removed so taps do nothing until
     * text is typed again, the text and stored name filter are cleared, the ship filter is removed
     * and the grid is rebuilt. With false the cursor stays visible.
     */
    private void closeAutocomplete(boolean withLostFocus) {
        closeAutocompleteView.setImageResource(R.drawable.ic_search_black_48dp);
        closeAutocompleteView.setOnClickListener(null);
        actv.setText("");
        activityInterface.setFilterName("");
        if (withLostFocus) {
            actv.setCursorVisible(false);
        }
        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        activityInterface.removeShipFilter();
        refreshGrid();
    }

    /**
     * Receives the typed text from ShipsAutoCompleteAdapter. The work is posted with runOnUiThread
     * because it changes views. Empty text restores the plain search state with no close action;
     * non-empty text shows the clear icon and lets a tap reset the search.
     */
    public void onPerformFilter(String text) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                closeAutocompleteView.setImageResource(text.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
                activityInterface.setFilterName(text);
                autocompleteLayout.setBackgroundResource(text.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
                refreshGrid();
                if (text.isEmpty()) {
                    closeAutocompleteView.setOnClickListener(null);
                } else {
                    closeAutocompleteView.setOnClickListener(view -> closeAutocomplete(true));
                }
            }
        });
    }

    /**
     * Picking a suggestion applies a filter on that exact ship through setShip. Typing alone goes
     * through onPerformFilter as a name filter.
     */
    public void setupAutocomplete(List<Ship> items) {
        final ArrayAdapter adapter = new ShipsAutoCompleteAdapter((MainActivity) activity, items, this::onPerformFilter);
        setupAutocompleteComponent(adapter);

        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 means no list row was picked, so the typed text is looked up by name
                // instead.
                Ship chosen = getChosenPlayer(position, adapter, actv);
                Log.i("smok", "chosen");
                // A null result, with no matching ship, leaves the search state and grid
                // unchanged.
                if (chosen != null) {
                    Log.i("smok", "chosen" + chosen.name);
                    InventoryShipsFragment.this.setShipFilter(chosen);
                    autocompleteLayout.setBackgroundResource(R.drawable.button_search_on);
                    closeAutocompleteView.setImageResource(R.drawable.ic_clear_black_24dp);
                    // Clearing from this state passes false, so the cursor is not hidden.
                    closeAutocompleteView.setOnClickListener(view1 -> closeAutocomplete(false));
                    activityInterface.hideKeyboard();
                    refreshGrid();
                }
            }
        });
    }

    private void startAutoComplete() {
        actv.setCursorVisible(true);
    }

    public void setShipFilter(Ship p) {
        activityInterface.setShip(p);
    }

    /**
     * Chooses between a row and a name lookup. Position 2 returns the adapter's third suggestion;
     * -1 returns whatever getItemByName finds for the current text.
     */
    private Ship getChosenPlayer(final int position, final ArrayAdapter<Ship> adapter, final AutoCompleteTextView actv) {
        Ship chosen = position == -1 ? getItemByName(adapter, actv.getText().toString()) : adapter.getItem(position);
        return chosen;
    }

    private Ship getItemByName(ArrayAdapter<Ship> adapter, String name) {
        // The cast relies on setupAutocomplete having passed a ShipsAutoCompleteAdapter.
        return ((ShipsAutoCompleteAdapter) adapter).getItemByName(name);
    }

    private void setupAutocompleteComponent(final ArrayAdapter<Ship> adapter) {
        actv.setAdapter(adapter);
        // A threshold of 1 opens suggestions after the first typed character. The no-suggestions
        // flag turns off the keyboard's own word suggestions.
        actv.setThreshold(1);
        actv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Opens the inspect dialog for a collection-book entry with no inventory ship (null). Selling,
     * favouriting and equipping do nothing here. Name guessing still reaches activityInterface and
     * redraws the grid.
     */
    private void showCollectionShipDialog(CollectionShip ship) {
        InspectShipDialogFragment.showDialog(this, null, ship.ship, new InspectShipDialogFragment.DialogInterface() {
            @Override
            public boolean hasTrueName(int id) {
                return activityInterface.hasTrueName(id);
            }

            @Override
            public void sellShip(int id) {

            }

            @Override
            public void setFavouriteForShip(InventoryShip ship) {

            }

            @Override
            public void setShipGuessed(int id) {
                activityInterface.setShipGuessed(id);
            }

            @Override
            public void notifyGrid() {
                InventoryShipsFragment.this.notifyGrid();
            }

            @Override
            public String getRenameToastText(int id) {
                return activity.getString(R.string.you_have_recived, activityInterface.getNameBonus());
            }

            @Override
            public int getEquipedStarfighterId() {
                return activityInterface.getEquipedStarfighterId();
            }

            @Override
            public void setEquipedStarfighterId(int starfighterId) {

            }
        });
    }

    /**
     * Marks the ship's name as guessed, then redraws the existing adapter rather than rebuilding
     * it.
     */
    private void onGuessName(Ship ship) {
        activityInterface.setShipGuessed(ship.id);
        notifyGrid();
    }

    /**
     * Chooses the filled or empty star drawable from the flag.
     */
    private void setRightStarImmage(ImageView view, boolean active) {
        if (active) {
            view.setImageResource(R.drawable.star_favourite);
        } else {
            view.setImageResource(R.drawable.star_nonfavourite);
        }
    }

    private void setRightFilterImmage(ImageView view, boolean active) {
        if (active) {
            view.setImageResource(R.drawable.skin_default);
        } else {
            view.setImageResource(R.drawable.skin_default);
        }
    }
}
