package com.solvenix.dogewars.framework.view.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent overlay laid over the whole content area of an activity. explode(view) copies the
 * view's pixels into small square particles, hides the view and lets the particles fly apart,
 * fall and fade. The overlay never takes touches, so the screen under it stays usable.
 */
public class ExplosionField extends View {

    private static final long EXPLOSION_DURATION = 900;
    private static final long SHRINK_DURATION = 150;
    /**
     * Particles per side: a view turns into at most PARTICLES_PER_SIDE squared particles.
     */
    private static final int PARTICLES_PER_SIDE = 14;

    private final List<Explosion> explosions = new ArrayList<>();
    private final int[] location = new int[2];
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Adds a new field on top of the activity's content view and returns it.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * Bursts the view into particles. The view shrinks away and ends INVISIBLE with its alpha and
     * scale restored, so setVisibility(VISIBLE) brings it back unchanged. A view that is not laid
     * out yet (zero size) is only hidden.
     */
    public void explode(final View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Rect bounds = new Rect();
            view.getGlobalVisibleRect(bounds);
            getLocationInWindow(location);
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            // Global rects are in window coordinates; the field may sit below a status or action
            // bar, so its own window offset is taken away.
            float left = viewLocation[0] - location[0];
            float top = viewLocation[1] - location[1];

            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            startExplosion(createExplosion(bitmap, left, top));
            bitmap.recycle();
        }

        view.animate().cancel();
        view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(SHRINK_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(View.INVISIBLE);
                        view.setAlpha(1f);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                }).start();
    }

    private Explosion createExplosion(Bitmap bitmap, float left, float top) {
        Explosion explosion = new Explosion();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cellWidth = (float) width / PARTICLES_PER_SIDE;
        float cellHeight = (float) height / PARTICLES_PER_SIDE;
        float size = Math.max(1f, Math.min(cellWidth, cellHeight));
        float spread = Math.max(width, height);
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;

        for (int row = 0; row < PARTICLES_PER_SIDE; row++) {
            for (int column = 0; column < PARTICLES_PER_SIDE; column++) {
                int pixelX = Math.min(width - 1, (int) (column * cellWidth + cellWidth / 2));
                int pixelY = Math.min(height - 1, (int) (row * cellHeight + cellHeight / 2));
                int color = bitmap.getPixel(pixelX, pixelY);
                // Fully transparent parts of the view give no particle.
                if (Color.alpha(color) == 0) {
                    continue;
                }
                Particle particle = new Particle();
                particle.color = color;
                particle.startX = left + pixelX;
                particle.startY = top + pixelY;
                // Each particle flies away from the view's centre, a little further the further
                // out it started, with some randomness, and is pulled down as it goes.
                float directionX = particle.startX - centerX;
                float directionY = particle.startY - centerY;
                float length = (float) Math.sqrt(directionX * directionX + directionY * directionY);
                if (length < 1f) {
                    directionX = random.nextFloat() - 0.5f;
                    directionY = -random.nextFloat();
                    length = (float) Math.sqrt(directionX * directionX + directionY * directionY);
                }
                float distance = spread * (0.4f + random.nextFloat() * 0.8f);
                particle.distanceX = directionX / length * distance;
                particle.distanceY = directionY / length * distance - spread * 0.3f * random.nextFloat();
                particle.fall = spread * (0.3f + random.nextFloat() * 0.5f);
                particle.size = size * (0.6f + random.nextFloat() * 0.6f);
                // Particles fade at slightly different moments so the burst does not vanish at once.
                particle.lifeEnd = 0.6f + random.nextFloat() * 0.4f;
                explosion.particles.add(particle);
            }
        }
        return explosion;
    }

    private void startExplosion(final Explosion explosion) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(EXPLOSION_DURATION);
        animator.setInterpolator(new AccelerateInterpolator(0.6f));
        animator.addUpdateListener(animation -> {
            explosion.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                invalidate();
            }
        });
        explosion.animator = animator;
        explosions.add(explosion);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : explosions) {
            float progress = explosion.progress;
            for (Particle particle : explosion.particles) {
                if (progress >= particle.lifeEnd) {
                    continue;
                }
                float life = progress / particle.lifeEnd;
                float x = particle.startX + particle.distanceX * progress;
                float y = particle.startY + particle.distanceY * progress + particle.fall * progress * progress;
                float half = particle.size * (1f - life * 0.7f) / 2f;
                paint.setColor(particle.color);
                paint.setAlpha((int) (Color.alpha(particle.color) * (1f - life)));
                canvas.drawRect(x - half, y - half, x + half, y + half, paint);
            }
        }
    }

    /**
     * Running bursts stop when the field leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        for (Explosion explosion : new ArrayList<>(explosions)) {
            explosion.animator.cancel();
        }
        explosions.clear();
        super.onDetachedFromWindow();
    }

    private static class Explosion {
        final List<Particle> particles = new ArrayList<>();
        float progress;
        ValueAnimator animator;
    }

    private static class Particle {
        int color;
        float startX;
        float startY;
        float distanceX;
        float distanceY;
        float fall;
        float size;
        float lifeEnd;
    }
}
