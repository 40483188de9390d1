/*
 * Layout container that draws its own rounded, stroked background, built from XML attributes. On
 * API 21 and later its children are clipped to that background's outline.
 */
package com.solvenix.dogewars.framework.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.dogewars.R;

public final class RoundedView extends ConstraintLayout {
    public RoundedView(Context context) {
        super(context);
        this.init(context, null);
    }

    public RoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public RoundedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    /**
     * Views built without attributes get no background at all, so setColor has nothing to change
     * for them.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                this.setClipToOutline(true);
            }

            Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.RoundedView, 0, 0);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            // The typed-array indices follow the order of the RoundedView styleable: 0 is corner
            // radius, 1 fill colour, 2 stroke colour, 3 stroke width. Missing colours default to
            // 0, which is transparent.
            int backgroundColor = typedArray.getColor(1, 0);
            backgroundDrawable.setColor(backgroundColor);
            // Resource dimensions supply the default radius and stroke width when the XML leaves
            // them out.
            float radius = this.getResources().getDimension(R.dimen.rounded_view_radius);
            float stroke = this.getResources().getDimension(R.dimen.rounded_view_stroke);
            // The stroke width is truncated to whole pixels; a width of 2.7 becomes 2.
            backgroundDrawable.setStroke((int) typedArray.getDimension(3, stroke), typedArray.getColor(2, 0));
            backgroundDrawable.setCornerRadius(typedArray.getDimension(0, radius));
            if (Build.VERSION.SDK_INT >= 16) {
                this.setBackground(backgroundDrawable);
            } else {
                this.setBackgroundDrawable(backgroundDrawable);
            }

            // Recycling returns the TypedArray to the shared pool, so no value may be read from it
            // after this line.
            typedArray.recycle();
        }
    }

    /**
     * Recolours the fill only and keeps the stroke and radius. The cast assumes the background is
     * still the GradientDrawable set in init.
     */
    public final void setColor(int color) {
        Drawable background = this.getBackground();
        if (background != null) {
            ((GradientDrawable) background).setColor(color);
        }
    }
}
