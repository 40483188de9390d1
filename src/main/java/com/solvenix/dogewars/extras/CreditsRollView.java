/*
 * Draws the text as a cached StaticLayout shifted vertically by the scroll position. The
 * constructor sets the paint and text from XML; the layout is built lazily in onDraw at the padded
 * width. setText and onSizeChanged drop the cached layout so the next draw rebuilds it.
 * setScrollPosition clamps the value and redraws.
 */
package com.solvenix.dogewars.extras;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Shows a block of text (android:text, android:textColor, android:textSize) rolling upward like
 * film credits. The scroll position runs from 0, the text's first line just below the bottom
 * edge, to 1, its last line just gone past the top; it is animated through the
 * "scrollPosition" property.
 */
public class CreditsRollView extends View {

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    /**
     * Null means the layout must be rebuilt on the next draw, from the current text and width.
     */
    private StaticLayout textLayout;
    private float scrollPosition = 0f;

    public CreditsRollView(Context context) {
        this(context, null);
    }

    public CreditsRollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditsRollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        // Defaults are white 18sp text; each attribute overrides one. The indexes 0, 1 and 2
        // follow the order of the attribute array.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
            textPaint.setTextSize(a.getDimension(0, textPaint.getTextSize()));
            textPaint.setColor(a.getColor(1, textPaint.getColor()));
            CharSequence attrText = a.getText(2);
            if (attrText != null) {
                text = attrText;
            }
            a.recycle();
        }
        setClickable(true);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        // The old layout still holds the previous text, so it is dropped.
        textLayout = null;
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Kept within 0..1, so a drag past either end stops there.
     */
    public void setScrollPosition(float scrollPosition) {
        this.scrollPosition = Math.max(0f, Math.min(1f, scrollPosition));
        invalidate();
    }

    public float getScrollPosition() {
        return scrollPosition;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout wraps at the view's width, so a new size needs a new layout.
        textLayout = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width can be zero, and no layout is built for that.
        if (width <= 0) {
            return;
        }
        if (textLayout == null) {
            textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER,
                    1.2f, 0f, false);
        }
        int height = getHeight();
        // Example: height 1000 and text height 2000 give top 1000 at position 0, -500 at 0.5 and
        // -2000 at 1, where the text's bottom meets the top edge.
        float top = height - scrollPosition * (height + textLayout.getHeight());
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), height);
        canvas.translate(getPaddingLeft(), top);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
