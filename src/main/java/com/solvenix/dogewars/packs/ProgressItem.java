package com.solvenix.dogewars.packs;

/**
 * One cell of a collection-progress grid (filter lists of the card and ship inventories). Plain
 * data holder; the presenters set the fields directly.
 */
public class ProgressItem {
    /**
     * The filter value handed back on a tap (an overall, a planet, an enum name...). It is also the
     * label shown when no name or image is set.
     */
    public String value;
    /**
     * How many items of this value the catalogue holds.
     */
    public int all;
    /**
     * How many distinct items of this value the player owns.
     */
    public int have;
    /**
     * have / all in thousandths, 0..1000.
     */
    public int progress;
    /**
     * Optional image shown instead of the label; 0 means none.
     */
    public int resId;
    /**
     * Optional string resource shown as the label instead of value; 0 means none.
     */
    public int nameResId;
}
