/*
 * Slides a main card grid and a filter option grid sideways in step, so tapping a filter reveals
 * its options and picking one returns to the filtered cards. The two grids sit side by side:
 * collapsed, the main grid is at 0 and the filter grid one layout width to the right; expanded,
 * both are shifted left by that width. inAnimation blocks taps while a slide runs, hidePending
 * defers a hide requested mid-slide, and filterGridState tracks which filter's options are loaded
 * so they are refilled only when another filter is tapped. initGridAnimator must run after the
 * layout has a width.
 */
package com.solvenix.dogewars.items;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvenix.dogewars.packs.ProgressAdapter;
import com.solvenix.dogewars.packs.ProgressItem;

import java.util.List;

public class GridFilterAnimator {
    /**
     * Reset to EMPTY by hideGrid, which forces a refill on the next tap even for the same filter.
     */
    private FilterGridState filterGridState = FilterGridState.EMPTY;

    private GridView filterGridView;
    private Context context;
    private View gridsLayout;
    private GridView gridView;
    /**
     * Set to the target state when a slide starts, not when it ends.
     */
    private boolean gridExpanded;
    /**
     * Cleared only by finishAnimatorListener, so every slide must end in a listener that reaches
     * it or taps stay blocked.
     */
    private boolean inAnimation;
    private boolean hidePending;
    /**
     * Reapplies the current filters to the main grid; run after a filter is set or cleared.
     */
    private Runnable gridRefresher;

    public void initFilter(final GridFilter gridFilter) {
        gridFilter.filterView.setOnClickListener(v -> onFilterClick(gridFilter));
    }

    /**
     * Parks the filter grid just off the right edge; gridsLayout must be laid out first, or its
     * width is 0 and the grid stays in view.
     */
    public void initGridAnimator() {
        filterGridView.setTranslationX(gridsLayout.getWidth());
    }

    public GridFilterAnimator(Context context, View gridsLayout, GridView gridView, GridView filterGridView, Runnable gridRefresher) {
        this.context = context;
        this.filterGridView = filterGridView;
        this.gridsLayout = gridsLayout;
        this.gridView = gridView;
        this.gridRefresher = gridRefresher;
    }

    /**
     * A filter with no value picked opens or switches its option list; a filter with a value is
     * cleared and the grid collapses.
     */
    public void onFilterClick(final GridFilter gridFilter) {
        if (inAnimation) return;
        if (gridFilter.filterState == FilterState.EMPTY) {
            if (gridExpanded) {
                // The same filter's list is already showing, so the tap just closes it.
                if (filterGridState == gridFilter.filterGridState) {
                    animateGrid(false);
                } else {
                    // Another filter's list is showing: collapse first, then load the new options
                    // and expand, keeping inAnimation set across both slides.
                    animateGrid(false, new AnimatorFinishListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // hideGrid ran during the collapse, so the pending hide is finished
                            // instead of opening new options.
                            if (filterGridState == FilterGridState.EMPTY) {
                                finishAnimatorListener.onAnimationEnd(animation);
                                return;
                            }
                            fillGrid(gridFilter);
                            animateGridWhenReady(true);
                        }
                    });
                }
            } else {
                // This filter's options are still loaded, so expand at once without refilling or
                // waiting for layout.
                if (filterGridState == gridFilter.filterGridState) {
                    animateGrid(true);
                } else {
                    fillGrid(gridFilter);
                    animateGridWhenReady(true);
                }
            }
        } else {
            // Tapping a filter that has a value clears it and refreshes the main grid before any
            // slide.
            gridFilter.filterState = FilterState.EMPTY;
            gridFilter.clearFilter();

            gridRefresher.run();

            if (gridExpanded) {
                animateGrid(false);
            }
        }

    }

    // Waits for the filter grid to be laid out before animating it in
    private void animateGridWhenReady(final boolean expand) {
        // The listener removes itself on its first call so the slide starts once, after the new
        // adapter's items are laid out.
        ViewTreeObserver vto = filterGridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                          @Override
                                          public void onGlobalLayout() {
                                              filterGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                              Log.i("smok", "start2");
                                              animateGrid(expand);
                                          }
                                      }
        );
    }

    private void animateGrid(final boolean expand) {
        animateGrid(expand, finishAnimatorListener);
    }
    /**
     * Mid-slide, the hide is deferred to finishAnimatorListener; when collapsed and idle, only the
     * state is reset.
     */
    public void hideGrid() {
        if (filterGridState != FilterGridState.EMPTY) {
            if (inAnimation) {
                hidePending = true;
            } else if (gridExpanded) {
                animateGrid(false, finishAnimatorListener);
            }
            filterGridState = FilterGridState.EMPTY;
        }

    }

    /**
     * Example with width 1080: expanding moves the main grid 0 to -1080 and the filter grid 1080
     * to 0, and collapsing reverses both, each over 500 ms.
     */
    private void animateGrid(final boolean expand, Animator.AnimatorListener animatorListener) {

        gridExpanded = expand;

        inAnimation = true;

        int width = gridsLayout.getWidth();

        int gridStartX = expand ? 0 : -width;
        int gridEndX = expand ? -width : 0;

        ObjectAnimator gridAnimator = ObjectAnimator.ofFloat(gridView, "translationX", gridStartX, gridEndX);
        ObjectAnimator filterAnimator = ObjectAnimator.ofFloat(filterGridView, "translationX", gridStartX+width, gridEndX+width);

        AnimatorSet animatorSet = new AnimatorSet();

        int duration = 500;
        gridAnimator.setDuration(duration);
        filterAnimator.setDuration(duration);

        if (expand) {
            animatorSet.playTogether(gridAnimator, filterAnimator);
        } else {
            animatorSet.playTogether(filterAnimator, gridAnimator);
        }

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.addListener(animatorListener);

        animatorSet.start();
    }

    private Animator.AnimatorListener finishAnimatorListener = new AnimatorFinishListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            inAnimation = false;
            // Runs the hide that hideGrid deferred, collapsing only if the grid ended expanded.
            if (hidePending) {
                hidePending = false;
                if (gridExpanded) {
                    animateGrid(false);
                }
            }
        }
    };

    /**
     * Records which filter is loaded before the adapter is replaced so later taps can compare it.
     */
    private void fillGrid(final GridFilter gridFilter) {
        filterGridState = gridFilter.filterGridState;
        filterGridView.setNumColumns(gridFilter.getNumColumns());
        List<ProgressItem> items = gridFilter.getItems();

        ListAdapter listAdapter = new ProgressAdapter(context, items, filterGridView);
        filterGridView.setAdapter(listAdapter);

        filterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Applies the picked value, refreshes the main grid, marks the filter chosen, then
                // slides back to the cards.
                ProgressItem item = (ProgressItem)parent.getItemAtPosition(position);

                gridFilter.setFilter(item.value);

                gridRefresher.run();

                gridFilter.filterState = FilterState.CHOSEN;

                GridFilterAnimator.this.animateGrid(false);
            }
        });
    }

    /**
     * Subclasses supply the options and apply or clear a value; filterView is the tap target wired
     * up by initFilter.
     */
    public abstract static class GridFilter {
        public FilterGridState filterGridState;
        public FilterState filterState = FilterState.EMPTY;
        public View filterView;
        public ImageView filterIcon;
        public TextView filterTextView;

        public abstract List<ProgressItem> getItems();
        public abstract void setFilter(String value);
        public abstract void clearFilter();

        public int getNumColumns() { return 4; }
    }
}
