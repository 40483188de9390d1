/*
 * Shows the player's cards in a grid, or a collection-book grid when the host says so, and lets
 * the user narrow it with a name search, a slide-down panel of toggles (favourites, guessed,
 * zoom), a duplicates toggle and five value filters run by GridFilterAnimator. None of the filter
 * state is kept here: every control writes it into ActivityInterface and then calls refreshGrid,
 * which builds a new adapter from the host's filtered card list. Tapping a card either hands it
 * back to the host as a result or opens an InspectCardDialogFragment, whose callbacks lead back
 * into the host and this grid. initFragment looks up the views and fills the fields that
 * createFilters and every listener read, so it has to run first.
 */
package com.solvenix.dogewars.inventory;

import android.animation.ObjectAnimator;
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
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateServiceGameStats;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.FilterGridState;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.GridFilterAnimator;
import com.solvenix.dogewars.items.InspectCardDialogFragment;
import com.solvenix.dogewars.missiontree.MissionTree;
import com.solvenix.dogewars.multisell.MultisellFragment;
import com.solvenix.dogewars.packs.ProgressItem;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.List;

public class InventoryCardsFragment extends FiveDragonsFragment {
    /**
     * Host that owns all filter flags, card lists and card actions. Package-private and not
     * assigned in this class, so it has to be set before initFragment, which dereferences it at
     * once.
     */
    ActivityInterface activityInterface;
    private ImageView additionalFiltersButton;
    /**
     * True while the additional-filters panel is slid into view. showAdditionalFilters and
     * hideAdditionalFilters check it, so calling either one twice does not restart the slide
     * animation.
     */
    private boolean filtersShown;
    private GridView gridView;
    private GridView filterGridView;
    private AutoCompleteTextView actv;
    private ImageView closeAutocompleteView;
    private ViewGroup autocompleteLayout;
    private View gridsLayout;
    private View glassAdditionalFilters;
    private View textGlass;
    private ViewGroup additionalFilters;

    /**
     * Card list behind the current inventory adapter, replaced on every refreshGrid. The sell
     * callback removes the sold card from this list and then notifies the adapter that was built
     * from it.
     */
    private List<InventoryCard> items;
    /**
     * Last inspect dialog opened. canShowCardDialog checks it so that a second tap does not stack
     * a second dialog.
     */
    private InspectCardDialogFragment currentInspectCardDialogFragment;

    /**
     * Inflates with attachToRoot false and returns the root, leaving the attaching to the caller.
     */
    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_inventory, container, false);
    }

    @Override
    protected void initFragment() {
        // The max-overall label shows only when the host's limit differs from 99. For example, a
        // limit of 85 formats 85 into upgrader_max_overall and makes the label visible; a limit of
        // 99 hides it.
        TextView maxOverallText = mainView.findViewById(R.id.max_overall_text);
        int maxOverall = activityInterface.getMaxOverall();

        if (activityInterface.getMaxOverall() != 99) {
            maxOverallText.setText(activity.getString(R.string.upgrader_max_overall, maxOverall));
            mainView.findViewById(R.id.max_overall_text).setVisibility(View.VISIBLE);
        } else {
            mainView.findViewById(R.id.max_overall_text).setVisibility(View.GONE);
        }

        // In the tutorial, the game-stats flag is checked and set before four copies of card 241
        // are added, so the grant happens once even if the fragment is built again. The phase is
        // then forced to BUILD_TEAM_NO_DOGE and the tutorial overlay is drawn over mainView.
        if (activityInterface.isTutorialActive()) {
            Log.i("smok", "packMenuFragment " + activityInterface.getTutorialPhase());
            StateServiceGameStats stats = ((MainActivity) activity).getStateManager().getStateServiceGameStats();
            if (!stats.wereTutorialCardsAdded()) {
                stats.setTutorialCardsAdded();
                for (int i = 0; i < 4; i++) ((MainActivity) activity).getAppManager().getInventoryCardService().addToInventory(241);
            }

            if (activityInterface.isTutorialActive()) {
                if (activityInterface.getTutorialPhase() != TutorialPhase.BUILD_TEAM_NO_DOGE) {
                    activityInterface.setTutorialPhase(TutorialPhase.BUILD_TEAM_NO_DOGE);
                }
                TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_choose_card_to_team, 0.1f, 0.1f, false, 1f, true, "leia", false, false);
            }
        }

        additionalFilters = mainView.findViewById(R.id.additional_filters);
        autocompleteLayout = mainView.findViewById(R.id.autocomplete_layout);
        glassAdditionalFilters = mainView.findViewById(R.id.glass_additional_filters);

        actv = mainView.findViewById(R.id.player_autocomplete);
        // On the keyboard's Done action the field drops its focus. Returning false leaves the
        // event unconsumed, so the editor's default handling of the action still runs.
        actv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("smok", "onEditorAction " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.i("smok", "IME_ACTION_DONE " + actionId);
                    actv.clearFocus();
                }

                return false;
            }
        });
        closeAutocompleteView = mainView.findViewById(R.id.autocomplete_close);
        // The close button starts as a plain search icon with no listener, because no name or card
        // filter is active yet.
        closeAutocompleteView.setImageResource(R.drawable.ic_search_black_48dp);
        // Suggestions come from the card list returned by the item DAO, not from the filtered
        // inventory.
        setupAutocomplete(((MainActivity) activity).getAppManager().getItemDao().getCards());

        gridsLayout = mainView.findViewById(R.id.gridsLayout);
        filterGridView = mainView.findViewById(R.id.grid_view_filter);
        gridView = mainView.findViewById(R.id.gridview);
        // Column count comes from the host for the current zoom state; button3 repeats this call
        // whenever zoom changes.
        gridView.setNumColumns(activityInterface.getNumColumns(activityInterface.getZoom()));

        // The panel starts hidden; createFilters moves it off-screen once the layout is measured.
        filtersShown = false;

        // The grid gets its adapter before the filters are wired, so notifyGrid and the dialogs
        // always find one.
        refreshGrid();
        createFilters();
    }

    /**
     * Wires every filter control. Each toggle flips a flag in the host, redraws its own icon and
     * label from the value it reads back, collapses the panel and the filter grid, and rebuilds
     * the card grid. Each value filter is a GridFilter registered with one shared
     * GridFilterAnimator. The animator calls setFilter or clearFilter on it and then the refresh
     * callback.
     */
    private void createFilters() {
        actv.setOnClickListener(v -> startAutoComplete());

        // The animator gets refreshGrid as its callback, so choosing or clearing a value in the
        // filter grid reloads the cards.
        final GridFilterAnimator gridFilterAnimator = new GridFilterAnimator(activity, gridsLayout, gridView, filterGridView, () -> refreshGrid());

        View button1 = mainView.findViewById(R.id.additional_filters).findViewById(R.id.button1);
        final ImageView favouritesFilterImage = mainView.findViewById(R.id.additional_filters)
                .findViewById(R.id.image1);
        final TextView favouritesFilterText = mainView.findViewById(R.id.additional_filters).findViewById(R.id.text1);

        // Favourites do not apply in the collection book, so that button is hidden there.
        if (!activityInterface.isCollectionBook()) {
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityInterface.setFavourites(!activityInterface.getFavourites());
                    setRightImage(favouritesFilterImage, activityInterface.getFavourites(), R.drawable.star_favourite, R.drawable.star_nonfavourite);
                    // The label reads the all string while the filter is on and the favourite
                    // string while it is off. In the same way, button2 uses all/not_guessed and
                    // button3 uses zoom_in/zoom_out.
                    favouritesFilterText.setText(activityInterface.getFavourites() ? getString(R.string.all) : getString(R.string.favourite));
                    // Order matters: the panel and the filter grid are collapsed before the
                    // adapter is rebuilt with the new flag.
                    hideAdditionalFilters();
                    gridFilterAnimator.hideGrid();
                    refreshGrid();
                }
            });
        } else {
            button1.setVisibility(View.GONE);
        }


        View button2 = mainView.findViewById(R.id.additional_filters).findViewById(R.id.button2);
        final ImageView guessedFilterImage = mainView.findViewById(R.id.additional_filters)
                .findViewById(R.id.image2);
        final TextView guessedFilterText = mainView.findViewById(R.id.additional_filters).findViewById(R.id.text2);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityInterface.setGuessed(!activityInterface.getGuessed());
                setRightImage(guessedFilterImage, activityInterface.getGuessed(), R.drawable.icon_rename_on, R.drawable.icon_rename_off);
                guessedFilterText.setText(activityInterface.getGuessed() ? getString(R.string.all) : getString(R.string.not_guessed));
                hideAdditionalFilters();
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        View button3 = mainView.findViewById(R.id.additional_filters).findViewById(R.id.button3);
        final ImageView zoomFilterImage = mainView.findViewById(R.id.additional_filters)
                .findViewById(R.id.image3);
        final TextView zoomFilterText = mainView.findViewById(R.id.additional_filters).findViewById(R.id.text3);

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityInterface.setZoom(!activityInterface.getZoom());
                setRightImage(zoomFilterImage, activityInterface.getZoom(), R.drawable.icon_zoom_on, R.drawable.icon_zoom_off);
                zoomFilterText.setText(activityInterface.getZoom() ? getString(R.string.zoom_in) : getString(R.string.zoom_out));
                // Columns are updated before refreshGrid, so the new adapter lays out with the new
                // zoom.
                gridView.setNumColumns(activityInterface.getNumColumns(activityInterface.getZoom()));
                hideAdditionalFilters();
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        additionalFiltersButton = mainView.findViewById(R.id.additional_filters_button);
        // Opens the slide-down panel; the panel itself and the glass overlay close it again.
        if (!filtersShown) additionalFiltersButton.setOnClickListener(v -> showAdditionalFilters());
        View additionalFilters = mainView.findViewById(R.id.additional_filters);
        additionalFilters.setOnClickListener(v -> hideAdditionalFilters());

        View button4 = mainView.findViewById(R.id.additional_filters).findViewById(R.id.button1);
        View filter6 = mainView.findViewById(R.id.filter_6);
        final TextView filter6Text = filter6.findViewById(R.id.filter6_text);
        final ImageView filter6Image = filter6.findViewById(R.id.filter6_icon);

        // The icon is set once here to match the host's current duplicates flag. In the collection
        // book the same flag uses the "no have" icons instead of the duplicates ones.
        setRightImageForDuplicatesOrNotHave(filter6Image);
        filter6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the panel toggles, this one also switches its own background between
                // filter_on and filter_off, and it does not touch the panel.
                activityInterface.setDuplicates(!activityInterface.getDuplicates());
                setRightImageForDuplicatesOrNotHave(filter6Image);
                if (activityInterface.getDuplicates()) {
                    filter6.setBackgroundResource(R.drawable.filter_on);
                } else {
                    filter6.setBackgroundResource(R.drawable.filter_off);
                }
                gridFilterAnimator.hideGrid();
                refreshGrid();
            }
        });

        // Overall filter: setFilter parses the chosen name as an integer, so "85" becomes
        // setOverall(85) with text "85" and the icon hidden. A non-numeric name would throw
        // NumberFormatException from Integer.valueOf. clearFilter passes null to drop the limit.
        GridFilterAnimator.GridFilter gridFilter4 = new GridFilterAnimator.GridFilter(){
            @Override
            public void clearFilter() {
                activityInterface.setOverall(null);
                filterTextView.setText("");
                filterIcon.setVisibility(View.VISIBLE);
                filterView.setBackgroundResource(R.drawable.filter_off);
            }

            @Override
            public void setFilter(String name) {
                int overall = Integer.valueOf(name);
                activityInterface.setOverall(overall);
                filterTextView.setText(name);
                filterIcon.setVisibility(View.INVISIBLE);
                filterView.setBackgroundResource(R.drawable.filter_on);
            }

            @Override
            public List<ProgressItem> getItems() {
                return activityInterface.getOverallProgressItems();
            }
        };
        // The overall filter is bound to the filter_4 views and the OVERALLS grid state, then
        // registered with the animator.
        gridFilter4.filterView = mainView.findViewById(R.id.filter_4);
        gridFilter4.filterIcon  = mainView.findViewById(R.id.filter4_icon);
        gridFilter4.filterTextView = gridFilter4.filterView.findViewById(R.id.filter4_text);
        gridFilter4.filterGridState = FilterGridState.OVERALLS;
        gridFilterAnimator.initFilter(gridFilter4);

        // Planet filter: stores the chosen name as is, shows it in place of the icon, and null
        // clears it. It is bound to the filter_1 views.
        GridFilterAnimator.GridFilter gridFilter5 = new GridFilterAnimator.GridFilter(){
            @Override
            public void clearFilter() {
                activityInterface.setPlanet(null);
                filterTextView.setText("");
                filterIcon.setVisibility(View.VISIBLE);
                filterView.setBackgroundResource(R.drawable.filter_off);
            }

            @Override
            public void setFilter(String name) {
                activityInterface.setPlanet(name);
                filterTextView.setText(name);
                filterIcon.setVisibility(View.INVISIBLE);
                filterView.setBackgroundResource(R.drawable.filter_on);
            }

            @Override
            public List<ProgressItem> getItems() {
                return activityInterface.getPlanetProgressItems();
            }
        };
        gridFilter5.filterView = mainView.findViewById(R.id.filter_1);
        gridFilter5.filterTextView = gridFilter5.filterView.findViewById(R.id.filter1_text);
        gridFilter5.filterIcon  = mainView.findViewById(R.id.filter1_icon);
        gridFilter5.filterGridState = FilterGridState.PLANETS;

        gridFilter5.filterView.setOnClickListener(view -> gridFilterAnimator.onFilterClick(gridFilter5));
        gridFilterAnimator.initFilter(gridFilter5);

        // Card-type filter: the name must match a CardType constant, or valueOf throws
        // IllegalArgumentException. Instead of showing text, it swaps the icon for that type's
        // image, and clearFilter puts back the generic card-type icon.
        GridFilterAnimator.GridFilter gridFilter6 = new GridFilterAnimator.GridFilter(){
            @Override
            public void clearFilter() {
                activityInterface.setCardType(null);
                filterTextView.setText("");
                filterIcon.setImageResource(R.drawable.icon_card_type);
                filterView.setBackgroundResource(R.drawable.filter_off);
            }

            @Override
            public void setFilter(String name) {
                activityInterface.setCardType(CardType.valueOf(name));
                CardType.setSBCardImage(this.filterIcon, CardType.valueOf(name));
                filterView.setBackgroundResource(R.drawable.filter_on);
            }

            @Override
            public List<ProgressItem> getItems() {
                return activityInterface.getCardTypeProgressItems();
            }
        };
        gridFilter6.filterView = mainView.findViewById(R.id.filter_3);
        gridFilter6.filterIcon = mainView.findViewById(R.id.filter3_icon);
        gridFilter6.filterTextView = gridFilter6.filterView.findViewById(R.id.filter3_text);
        gridFilter6.filterGridState = FilterGridState.CARDS;

        gridFilter6.filterView.setOnClickListener(view -> gridFilterAnimator.onFilterClick(gridFilter6));
        gridFilterAnimator.initFilter(gridFilter6);

        // Army filter: same pattern as the planet filter, bound to the filter_2 views and storing
        // the army name.
        GridFilterAnimator.GridFilter gridFilter7 = new GridFilterAnimator.GridFilter(){
            @Override
            public void clearFilter() {
                activityInterface.setArmy(null);
                filterTextView.setText("");
                filterIcon.setVisibility(View.VISIBLE);
                filterView.setBackgroundResource(R.drawable.filter_off);
            }

            @Override
            public void setFilter(String name) {
                activityInterface.setArmy(name);
                filterTextView.setText(name);
                filterIcon.setVisibility(View.INVISIBLE);
                filterView.setBackgroundResource(R.drawable.filter_on);
            }

            @Override
            public List<ProgressItem> getItems() {
                return activityInterface.getArmyProgressItems();
            }
        };
        gridFilter7.filterView = mainView.findViewById(R.id.filter_2);
        gridFilter7.filterIcon = mainView.findViewById(R.id.filter2_icon);
        gridFilter7.filterTextView = gridFilter7.filterView.findViewById(R.id.filter2_text);
        gridFilter7.filterGridState  = FilterGridState.ARMY;

        gridFilter7.filterView.setOnClickListener(view -> gridFilterAnimator.onFilterClick(gridFilter7));
        gridFilterAnimator.initFilter(gridFilter7);


        // Force-side filter has no icon. When set it shows the side's letter; when cleared it
        // shows the side label again. The name must match a ForceSide constant.
        GridFilterAnimator.GridFilter gridFilter8 = new GridFilterAnimator.GridFilter(){
            @Override
            public void clearFilter() {
                activityInterface.setForceSide(null);
                filterTextView.setText(R.string.side);
                filterView.setBackgroundResource(R.drawable.filter_off);
            }

            @Override
            public void setFilter(String name) {
                activityInterface.setForceSide(ForceSide.valueOf(name));
                filterTextView.setText(ForceSide.valueOf(name).getLetter());
                filterView.setBackgroundResource(R.drawable.filter_on);
            }

            @Override
            public List<ProgressItem> getItems() {
                return activityInterface.getForceSideProgressItems();
            }
        };
        gridFilter8.filterView = mainView.findViewById(R.id.filter_5);
        gridFilter8.filterTextView = gridFilter8.filterView.findViewById(R.id.filter5_text);
        gridFilter8.filterGridState = FilterGridState.FORCESIDE;

        gridFilter8.filterView.setOnClickListener(view -> gridFilterAnimator.onFilterClick(gridFilter8));

        gridFilterAnimator.initFilter(gridFilter8);

        // Heights are 0 until layout has run, so the animator setup and the panel's off-screen
        // offset (minus its own height) wait for the global layout pass.
        initOnGlobalLayout(() -> {
            gridFilterAnimator.initGridAnimator();
            additionalFilters.setTranslationY(-additionalFilters.getHeight());
        });

        // Tapping the close button clears the search and hides the cursor.
        closeAutocompleteView.setOnClickListener(v -> closeAutocomplete(true));
    }

    /**
     * Chooses the duplicates or "no have" icon pair from the collection-book mode, and the on or
     * off icon from the host's duplicates flag.
     */
    private void setRightImageForDuplicatesOrNotHave(ImageView filter6Image) {
        if (activityInterface.isCollectionBook()) {
            setRightImage(filter6Image, activityInterface.getDuplicates(), R.drawable.icon_no_have_on, R.drawable.icon_no_have_off);
        } else {
            setRightImage(filter6Image, activityInterface.getDuplicates(), R.drawable.icon_duplicates_on, R.drawable.icon_duplicates_off);
        }
    }

    /**
     * Shows the cursor when the field is tapped; closeAutocomplete(true) hides it again.
     */
    private void startAutoComplete() {
        actv.setCursorVisible(true);
    }

    /**
     * Clears the name filter and the card filter and redraws the grid. animate only decides
     * whether the cursor is hidden.
     */
    private void closeAutocomplete(boolean animate) {
        // The button returns to the search icon and loses its listener, so it does nothing until a
        // new filter is set. Both the typed name filter and a chosen card filter are cleared
        // before the single refresh.
        closeAutocompleteView.setImageResource(R.drawable.ic_search_black_48dp);
        closeAutocompleteView.setOnClickListener(null);
        actv.setText("");
        activityInterface.setFilterName("");

        if (animate) {
            actv.setCursorVisible(false);
        }

        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        activityInterface.removeCardFilter();
        refreshGrid();
    }

    /**
     * Slides the panel from minus its height down to 0 over 250 ms. It also shows the glass
     * overlay, whose click listener hides the panel on any tap outside it.
     */
    private void showAdditionalFilters() {
        if (!filtersShown) {
            filtersShown = true;
            ObjectAnimator anim = ObjectAnimator.ofFloat(additionalFilters,
                    "translationY", -additionalFilters.getHeight(), 0);
            anim.setDuration(250);

            glassAdditionalFilters.setVisibility(View.VISIBLE);

            anim.start();

            glassAdditionalFilters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAdditionalFilters();
                }
            });
        }
    }

    /**
     * The more button turns white only when zoom, guessed and favourites are all off, and green
     * otherwise, so an active toggle stays visible after the panel closes. For example, favourites
     * on gives green. Duplicates is not part of this check.
     */
    private void hideAdditionalFilters() {
        if (filtersShown) {
            filtersShown = false;
            if (!activityInterface.getZoom() && !activityInterface.getGuessed() && !activityInterface.getFavourites()) {
                additionalFiltersButton.setImageResource(R.drawable.round_more_vert_white_48dp);
            } else {
                additionalFiltersButton.setImageResource(R.drawable.round_more_vert_green_48dp);
            }
            ViewGroup view = mainView.findViewById(R.id.additional_filters);

            glassAdditionalFilters.setVisibility(View.GONE);
            // Reverse of the show animation: from 0 up to minus the panel's height, over the same
            // 250 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
            anim.setDuration(250);
            anim.start();
        }
    }

    /**
     * Redraws the rows of the current adapter in place without building a new one. The cast
     * requires the adapter installed by refreshGrid to be a BaseAdapter.
     */
    private void notifyGrid() {
        BaseAdapter baseAdapter = (BaseAdapter) gridView.getAdapter();

        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Passed as a method reference to both grid adapters, and simply delegates to the host.
     */
    public boolean hasTrueName(int cardId) {
        return activityInterface.hasTrueName(cardId);
    }

    /**
     * Builds a new adapter and click listener on every call, replacing the old ones, from whatever
     * list the host returns under its current filters.
     */
    private void refreshGrid() {

        if (activityInterface.isCollectionBook()) {
            List<CollectionCard> cardsForCollectionBook = activityInterface.getCardsForCollectionBook();
            gridView.setAdapter(new CollectionCardsAdapter(getContext(), activity, cardsForCollectionBook, gridView, this::hasTrueName));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    CollectionCard item = (CollectionCard) parent.getItemAtPosition(position);
                    // Collection entries with a count of zero open nothing; the others open a
                    // read-only inspect dialog.
                    if (item.count != 0) {
                        if (canShowCardDialog()) {
                            currentInspectCardDialogFragment = showCollectionCardDialog(item);
                        }
                    }
                }
            });
        } else {
            // The field is replaced, so the sell callback of a dialog opened from this grid edits
            // the list that this adapter was built from.
            items = activityInterface.getCards();

            InventoryCardsAdapter cardsAdapter = new InventoryCardsAdapter(getContext(), activity, items, gridView, this::hasTrueName);
            gridView.setAdapter(cardsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    InventoryCard item = (InventoryCard) parent.getItemAtPosition(position);
                    // In for-result mode a tap hands the card back to the host instead of opening
                    // the dialog.
                    if (activityInterface.isForResult()) {
                        activityInterface.returnWithResult(item);
                    } else {
                        if (canShowCardDialog()) {
                            currentInspectCardDialogFragment = showCardInspectDialog(item, cardsAdapter);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the inspect dialog for an owned card and routes its actions to the host. A sale goes
     * by inventoryId, plays a coin sound for the card's price, and removes the card from items. It
     * then notifies this adapter rather than rebuilding the grid. Marking a card guessed also asks
     * EventService to show objectives if RENAME_ALL is done.
     */
    public InspectCardDialogFragment showCardInspectDialog(InventoryCard item, InventoryCardsAdapter cardsAdapter) {
        return InspectCardDialogFragment.showDialog(InventoryCardsFragment.this,
                item, item.card, new InspectCardDialogFragment.DialogInterface() {
                    @Override
                    public boolean hasTrueName(int cardId) {
                        return activityInterface.hasTrueName(cardId);
                    }

                    @Override
                    public void sellCard(InventoryCard item) {
                        activityInterface.sellCard(item.inventoryId);
                        MultisellFragment.makeCoinsSound(InventoryCardsFragment.this, item.getPrice());
                        items.remove(item);
                        cardsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void setFavouriteForCard(InventoryCard item) {
                        activityInterface.setFavouriteForCard(item);
                    }

                    @Override
                    public void setCardGuessed(int cardId) {
                        activityInterface.setCardGuessed(cardId);
                        new EventService((MainActivity)activity).showObjectivesIfFinished(AchievementType.RENAME_ALL);
                    }

                    @Override
                    public void refreshGrid() {
                        InventoryCardsFragment.this.refreshGrid();
                    }

                    @Override
                    public void notifyGrid() {
                        InventoryCardsFragment.this.notifyGrid();
                    }

                    @Override
                    public String getRenameToastText(int cardId) {
                        // The toast text formats the host's name-bonus coin count into the
                        // you_have_recived string.
                        return ((MainActivity) activity).getString(R.string.you_have_recived, activityInterface.getNameBonusCoins());
                    }

                    @Override
                    public void goToMergeCard(InventoryCard item) {
                        activityInterface.goToMergeCard(item);
                    }
                });
    }

    /**
     * True when no dialog has been opened yet or the last one is no longer added, for example
     * after it was dismissed.
     */
    public boolean canShowCardDialog() {
        return currentInspectCardDialogFragment == null || !currentInspectCardDialogFragment.isAdded();
    }

    /**
     * Collection-book dialog: it passes null as the inventory item, does nothing for sell and
     * favourite, and unlike the inventory dialog does not run the RENAME_ALL objectives check
     * after a guess.
     */
    private InspectCardDialogFragment showCollectionCardDialog(CollectionCard item) {
        return InspectCardDialogFragment.showDialog(InventoryCardsFragment.this,
                null, item.card, new InspectCardDialogFragment.DialogInterface() {
                    @Override
                    public boolean hasTrueName(int cardId) {
                        return activityInterface.hasTrueName(cardId);
                    }

                    @Override
                    public void setCardGuessed(int cardId) {
                        activityInterface.setCardGuessed(cardId);
                    }

                    @Override
                    public void refreshGrid() {
                        InventoryCardsFragment.this.refreshGrid();
                    }

                    @Override
                    public void notifyGrid() {
                        InventoryCardsFragment.this.notifyGrid();
                    }

                    @Override
                    public String getRenameToastText(int cardId) {
                        return activity.getString(R.string.you_have_recived, activityInterface.getNameBonusCoins());
                    }

                    @Override
                    public void sellCard(InventoryCard item) {

                    }

                    @Override
                    public void setFavouriteForCard(InventoryCard item) {

                    }
                });
    }

    /**
     * Sets the first drawable when s is true and the second when it is false.
     */
    private void setRightImage(ImageView imageView, boolean s, int drawable, int drawable2) {
        if (s) {
            imageView.setImageResource(drawable);
        } else {
            imageView.setImageResource(drawable2);
        }
    }

    private void setRightFilterImmage(ImageView image, boolean s) {
        if (s) {
            image.setImageResource(R.drawable.skin_default);
        } else {
            image.setImageResource(R.drawable.skin_default);
        }
    }

    /**
     * Called back by the autocomplete adapter with the typed text and posted to the UI thread, so
     * callers off that thread can use it. An empty string restores the search icon and background
     * and removes the close listener. Text such as "ab" sets the name filter to "ab", shows the
     * clear icon and arms the close button.
     */
    public void onPerformFilter(final String b) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeAutocompleteView.setImageResource(b.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);

                activityInterface.setFilterName(b);
                autocompleteLayout.setBackgroundResource(b.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
                refreshGrid();
                if (b.isEmpty()) {
                    closeAutocompleteView.setOnClickListener(null);
                } else {
                    closeAutocompleteView.setOnClickListener(v -> closeAutocomplete(true));
                }
            }
        });
    }

    /**
     * The adapter reports typed text through onPerformFilter. Picking a suggestion sets a filter
     * on that exact card, marks the search as active and hides the keyboard. Its close button
     * calls closeAutocomplete(false), which leaves the cursor as it is.
     */
    public void setupAutocomplete(List<Card> items) {
        final PlayersAutoCompleteAdapter adapter = new PlayersAutoCompleteAdapter((MainActivity) activity, items, this::onPerformFilter);
        setupAutocompleteComponent(adapter);
        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Card item = getChosenPlayer(position, adapter, actv);

                Log.i("smok", "chosen");
                // No matching card means the pick is ignored and no filter changes.
                if (item != null) {
                    Log.i("smok", "chosen" + item.name);
                    InventoryCardsFragment.this.setCardFilter(item);
                    autocompleteLayout.setBackgroundResource(R.drawable.button_search_on);
                    closeAutocompleteView.setImageResource(R.drawable.ic_clear_black_24dp);
                    closeAutocompleteView.setOnClickListener(v -> closeAutocomplete(false));
                    activityInterface.hideKeyboard();
                    refreshGrid();
                }
            }
        });
    }

    public void setCardFilter(Card item) {
        activityInterface.setCard(item);
    }

    /**
     * A position of -1 means no list row was given, so the card is looked up by the field's
     * current text; the result may be null.
     */
    private Card getChosenPlayer(int position, ArrayAdapter<Card> adapter, AutoCompleteTextView actv) {
        Card item;
        if (position == -1) {
            item = getItemByName(adapter, actv.getText().toString());
        } else {
            item = adapter.getItem(position);
        }
        return item;
    }

    /**
     * The cast requires the adapter to be a PlayersAutoCompleteAdapter, which is the adapter
     * setupAutocomplete creates.
     */
    private Card getItemByName(ArrayAdapter<Card> adapter, String text) {
        return ((PlayersAutoCompleteAdapter) adapter).getItemByName(text);
    }

    private void setupAutocompleteComponent(ArrayAdapter<Card> adapter) {
        actv.setAdapter(adapter);
        // Suggestions start after one typed character, and the input type turns off the keyboard's
        // own suggestions.
        actv.setThreshold(1);
        actv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Contract the host implements. The fragment reads each flag back right after setting it to
     * pick icons and labels, so setters have to take effect before the next getter call.
     */
    public interface ActivityInterface {

        boolean getZoom();

        boolean getGuessed();

        boolean getFavourites();

        boolean getDuplicates();

        void setGuessed(boolean guessed);

        void setFavourites(boolean favourites);

        /**
         * Column count for the given zoom state, applied to the grid in initFragment and whenever
         * zoom changes.
         */
        int getNumColumns(boolean zoom);

        int getMaxOverall();

        void setZoom(boolean zoom);


        List<ProgressItem> getOverallProgressItems();

        List<ProgressItem> getPlanetProgressItems();

        List<ProgressItem> getArmyProgressItems();

        List<ProgressItem> getForceSideProgressItems();

        List<ProgressItem> getCardTypeProgressItems();


        boolean getFilterHidden();

        void setFilterHidden(boolean hidden);

        /**
         * A null value clears this filter; setPlanet, setArmy, setForceSide and setCardType are
         * called the same way.
         */
        void setOverall(Integer overall);

        void setPlanet(String planet);

        void setArmy(String army);

        void setForceSide(ForceSide forceSide);

        void setCardType(CardType cardType);

        /**
         * An empty string means no name filter; closeAutocomplete and an empty search both pass
         * it.
         */
        void setFilterName(String stringValue);

        void setDuplicates(boolean duplicates);

        void setCard(Card card);

        /**
         * Called on every inventory refresh and expected to apply all the filters set above.
         */
        List<InventoryCard> getCards();

        List<CollectionCard> getCardsForCollectionBook();

        void hideKeyboard();

        void removeCardFilter();

        void returnWithResult(InventoryCard item);

        /**
         * When true, tapping an inventory card calls returnWithResult instead of opening the
         * inspect dialog.
         */
        boolean isForResult();

        boolean isCollectionBook();

        void goToMissionTree(InventoryCard card, MissionTree missionTree);

        boolean isTutorialActive();

        TutorialPhase getTutorialPhase();

        void setTutorialPhase(TutorialPhase tutorialPhase);

        int getNameBonusCoins();

        boolean hasTrueName(int cardId);

        void setCardGuessed(int cardId);

        void setFavouriteForCard(InventoryCard item);

        /**
         * Takes the card's inventoryId, not its card id.
         */
        void sellCard(int id);

        void goToMergeCard(InventoryCard item);
    }
}
