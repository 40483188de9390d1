/*
 * Plain data holder for one store pack: display resource IDs, grouping fields, a five-entry
 * weights array, and a coin price that defaults to zero when left unset.
 */
package com.solvenix.dogewars.packs;

import com.solvenix.dogewars.items.ForceSide;

public class Pack {
    public String code;
    public int nameResId;
    public int descResId;
    public int imgResId;
    public PackCategory packCategory;
    public ForceSide forceSide;
    public Character position;
    public Character episode;

    public int[] weights;
    public int price;
    public boolean hidden = false;
    public boolean forCard = true;


    public int getPrice() {
        return price;
    }
}
