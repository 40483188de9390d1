/*
 * Gives every RecyclerView item equal left, right and bottom spacing. Only the first adapter item
 * gets top spacing, so the gap between items is one offset rather than two.
 */
package com.solvenix.dogewars.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    /**
     * Resolves a dimension resource to whole pixels and then uses the pixel constructor.
     */
    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Uses the adapter position rather than the child index, so the top gap follows the first
        // data item even after recycling.
        outRect.set(mItemOffset, parent.getChildAdapterPosition(view) == 0 ? mItemOffset : 0, mItemOffset, mItemOffset);
    }
}
