/*
 * Shows one title tab per pager page and keeps the strip in step with a ViewPager. setViewPager
 * registers a page-change listener and builds the tabs from the adapter, and each tab's click sets
 * the pager's current item. As the pager scrolls, the listener hands the position and fraction to
 * TabStrip, which redraws its indicator between two tabs, and scrolls this view so the moving tab
 * stays in sight. The adapter and setDistributeEvenly must both be set before setViewPager, since
 * tabs are built only there.
 */
package com.solvenix.dogewars.framework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of tab titles over a ViewPager, one per page, with an indicator line under the current
 * tab that follows the pager while it scrolls. Tapping a title shows its page. The strip scrolls
 * sideways when the titles do not fit.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Converted to pixels once in the constructor, then kept back from the left edge when
     * scrolling to any tab but the very start.
     */
    private static final int TITLE_OFFSET_DP = 24;
    private static final int TAB_PADDING_DP = 14;
    private static final int TAB_TEXT_SIZE_SP = 14;

    private final int titleOffset;
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * One instance for the view's life, so it can be removed from an old pager before a new one is
     * set.
     */
    private final InternalViewPagerListener pageChangeListener = new InternalViewPagerListener();
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to this view's width when the tabs are narrower, which
        // the equal-weight layout needs to spread them.
        setFillViewport(true);
        titleOffset = dp(TITLE_OFFSET_DP);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * With true every tab gets an equal share of the width. Call before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds one tab per page of the pager's adapter, so the adapter must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs go first, so a second call rebuilds rather than appends; a null pager leaves
        // the strip empty.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // A pager without an adapter gets no tabs; later pager events are then skipped by the
        // child-count checks.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            if (distributeEvenly) {
                // Zero width with weight 1 gives each tab an equal share; otherwise addView uses
                // default LinearLayout params and each tab takes its text width.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            CharSequence title = adapter.getPageTitle(i);
            tabView.setText(title != null ? title : "");
            // Copied per iteration so each click listener jumps to its own page.
            final int position = i;
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tabView);
        }
        // Indicator and selected tab are set to the pager's current page now, so they are right
        // before the pager sends any event.
        int current = viewPager.getCurrentItem();
        tabStrip.onViewPagerPageChanged(current, 0f);
        selectTab(current);
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setSingleLine(true);
        // Selected tabs show white text, the others white at about 70% alpha (0xB3 of 0xFF).
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.WHITE, 0xB3FFFFFF}));
        int padding = dp(TAB_PADDING_DP);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Target is the tab's left edge plus the in-progress offset, less titleOffset except at the
     * very start. At density 2 titleOffset is 48px, so tab 2 at left 300 with offset 0 gives 252,
     * while tab 0 at offset 0 gives 0. HorizontalScrollView clamps the target to its range.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            // Keeps part of the previous tab in view.
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    /**
     * Rounds to the nearest pixel, e.g. 14dp at density 2.625 is 36.75, giving 37.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < 0 || position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // The strip scrolls by the same fraction of the current tab's width, e.g. offset 0.5
            // on a 200px tab adds 100px.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves indicator and strip; only a
            // selection made in the idle state is applied here directly.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            selectTab(position);
        }
    }

    /**
     * The row of tabs; draws a thin bottom border and the indicator under the selected tab,
     * sliding and blending its colour toward the next tab as the pager moves.
     */
    private static class TabStrip extends LinearLayout {
        private static final int DEFAULT_INDICATOR_COLOR = 0xFFFFC107;
        private static final int BORDER_COLOR = 0x33000000;
        private static final int INDICATOR_HEIGHT_DP = 3;
        private static final int BORDER_HEIGHT_DP = 1;

        private final Paint indicatorPaint = new Paint();
        private final Paint borderPaint = new Paint();
        private final int indicatorHeight;
        private final int borderHeight;
        private int selectedPosition;
        private float selectionOffset;
        private TabColorizer customTabColorizer;
        /**
         * Same colour for every position, so without a custom colorizer the blend step is skipped.
         */
        private final TabColorizer defaultTabColorizer = position -> DEFAULT_INDICATOR_COLOR;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this flag is cleared, so without it neither
            // indicator nor border would appear.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // Heights are rounded to whole pixels, e.g. 3dp at density 1.5 gives 4.5, rounded to
            // 5.
            indicatorHeight = Math.round(INDICATOR_HEIGHT_DP * density);
            borderHeight = Math.round(BORDER_HEIGHT_DP * density);
            borderPaint.setColor(BORDER_COLOR);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            this.customTabColorizer = customTabColorizer;
            invalidate();
        }

        /**
         * position is the left one of the two pages in view; positionOffset runs from 0 toward 1
         * as the next page comes in.
         */
        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int childCount = getChildCount();
            TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

            // Guards a position left over from a pager with more pages than the current tab count.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(selectedPosition);

                // Mid-scroll, the indicator and its colour interpolate toward the next tab; the
                // last tab has no next one.
                if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                    int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        color = blendColors(nextColor, color, selectionOffset);
                    }
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Linear blend of edges, e.g. offset 0.25 with left 0 and next left 200 gives
                    // 50.
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
                }

                indicatorPaint.setColor(color);
                canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
            }
            // Drawn after the indicator, so the border lies over its bottom rows.
            canvas.drawRect(0, height - borderHeight, getWidth(), height, borderPaint);
        }

        /**
         * ratio 1 gives color1, 0 gives color2.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            // Alpha is dropped, as Color.rgb yields an opaque colour. Example: ratio 0.25 with
            // reds 255 and 0 gives 63.75, truncated to 63.
            float inverseRatio = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
