/*
 * Custom view that paints a single string, "99" until setText changes it. The text is centred both
 * ways, anti-aliased, half the view height tall and filled with a vertical blue gradient.
 */
package com.solvenix.dogewars.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HologramTextView extends View {
    private String text = "99";

    public HologramTextView(Context context){
        super(context);
    }

    public HologramTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HologramTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(0xff005bc8);
        // E.g. a 200-pixel-tall view draws 100-pixel text.
        int textSize = canvas.getHeight()/2;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        int xPos = (canvas.getWidth() / 2);
        // Ascent is negative and descent positive, so subtracting their average moves the baseline
        // down just enough to centre the glyphs vertically.
        int yPos = (int) ((canvas.getHeight()/2) - ((paint.descent() + paint.ascent()) / 2)) ;

        // The gradient spans 10 pixels and repeats down the text. As the shader, it sets the fill
        // in place of the solid colour set above.
        Shader mShader = new LinearGradient(0, 0, 0, 10, 0xaa005bc8, 0xaa002e99, Shader.TileMode.REPEAT);  // Definimos un shader lineal
        paint.setShader(mShader);


        canvas.drawText(text, xPos, yPos, paint);

    }

    /**
     * invalidate schedules onDraw so the new text appears.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
