/*
 * Compound view that inflates the coin layout into itself and exposes one setter for the displayed
 * value text.
 */
package com.solvenix.dogewars.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.dogewars.R;

public final class CoinsView extends ConstraintLayout {
    private TextView valueTextView;

    public CoinsView(Context context) {
        this(context, null);
    }

    /**
     * defStyle is dropped; this delegates to the two-argument constructor, which inflates the
     * layout.
     */
    public CoinsView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CoinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // findViewById below can find the value text.
        LayoutInflater.from(context).inflate(R.layout.layout_coins, this);
        this.valueTextView = this.findViewById(R.id.value);
    }

    public void setValue(String value) {
        this.valueTextView.setText(value);
    }
}
