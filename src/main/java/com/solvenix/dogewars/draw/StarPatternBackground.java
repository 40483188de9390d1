package com.solvenix.dogewars.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/**
 * Star field drawn behind the pack doors. The stars sit still until start(); then they fly towards
 * the viewer at the current speed. In hyperspace mode each star is drawn as a streak.
 */
public class StarPatternBackground extends View {
    /**
     * Depth travelled per 16 ms frame at the start. The walkout ticks change it by a few
     * hundredths, then bring it back.
     */
    private static final float START_SPEED = 0.004f;
    private static final float FRAME_MS = 16f;
    private static final float MIN_DEPTH = 0.02f;

    private final int width;
    private final int height;
    private final float[] starX;
    private final float[] starY;
    private final float[] starZ;
    private final Random random = new Random();
    private final Paint paint = new Paint();

    private float speed = START_SPEED;
    private boolean hyperspaceMode;
    private boolean running;
    private long lastFrameTime;

    public StarPatternBackground(Context context, int width, int height, int starCount) {
        super(context);
        this.width = width;
        this.height = height;
        starX = new float[starCount];
        starY = new float[starCount];
        starZ = new float[starCount];
        for (int i = 0; i < starCount; i++) {
            placeStar(i, MIN_DEPTH + random.nextFloat() * (1f - MIN_DEPTH));
        }
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Puts a star at the given depth on a random spot of the screen: x / z and y / z run from -1 to
     * 1, so new stars spread evenly over the view and then drift outwards as they come closer.
     */
    private void placeStar(int i, float depth) {
        starX[i] = (random.nextFloat() * 2f - 1f) * depth;
        starY[i] = (random.nextFloat() * 2f - 1f) * depth;
        starZ[i] = depth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void start() {
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void setHyperspaceMode(boolean hyperspaceMode) {
        this.hyperspaceMode = hyperspaceMode;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        // A negative speed would fly the stars away; the field stops instead.
        this.speed = Math.max(0f, speed);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() > 0 ? getWidth() : width;
        int h = getHeight() > 0 ? getHeight() : height;
        float centerX = w / 2f;
        float centerY = h / 2f;

        float step = 0f;
        if (running) {
            long now = SystemClock.uptimeMillis();
            step = speed * (now - lastFrameTime) / FRAME_MS;
            lastFrameTime = now;
        }

        for (int i = 0; i < starZ.length; i++) {
            float oldZ = starZ[i];
            float z = oldZ - step;
            float x = centerX + starX[i] / z * centerX;
            float y = centerY + starY[i] / z * centerY;
            // A star that passed the viewer or left the screen comes back far away.
            if (z < MIN_DEPTH || x < 0 || x > w || y < 0 || y > h) {
                placeStar(i, 1f);
                continue;
            }
            starZ[i] = z;

            // Near stars are bigger and brighter.
            float nearness = 1f - z;
            paint.setAlpha((int) (80 + 175 * nearness));
            float size = 1f + 3f * nearness;
            if (hyperspaceMode) {
                // The streak runs back to where the star was a few frames ago.
                float tailZ = Math.min(1f, z + Math.max(speed * 6f, 0.05f));
                float tailX = centerX + starX[i] / tailZ * centerX;
                float tailY = centerY + starY[i] / tailZ * centerY;
                paint.setStrokeWidth(size);
                canvas.drawLine(tailX, tailY, x, y, paint);
            } else {
                canvas.drawCircle(x, y, size, paint);
            }
        }

        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
