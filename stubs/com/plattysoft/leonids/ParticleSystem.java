// Stands in for the Leonids particle library (com.plattysoft.leonids), which Maven Central does not serve.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emits particles as ImageViews of one drawable into a parent ViewGroup (the activity's content
 * view unless a parent id is given). Each particle is moved by a ValueAnimator from the centre of
 * the emitter view by its speed, angle and acceleration, turned by its rotation speed, faded and
 * scaled by the modifiers and the fade-out, and removed when its time to live is over.
 * Speeds are in dp per millisecond, accelerations in dp per millisecond squared, angles in
 * degrees (0 = right, 90 = down) and rotation speeds in degrees per second. At most maxParticles
 * particles live at once. Everything runs on the main thread.
 */
public class ParticleSystem {

    private static final long FRAME_MILLIS = 16;

    private final ViewGroup parentView;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ValueAnimator> activeAnimators = new ArrayList<>();
    private final List<ParticleModifier> modifiers = new ArrayList<>();

    private float minScale = 1f;
    private float maxScale = 1f;
    private boolean speedByComponents = false;
    private float minSpeed = 0f;
    private float maxSpeed = 0f;
    private int minAngle = 0;
    private int maxAngle = 360;
    private float minSpeedX = 0f;
    private float maxSpeedX = 0f;
    private float minSpeedY = 0f;
    private float maxSpeedY = 0f;
    private float accelerationX = 0f;
    private float accelerationY = 0f;
    private float minRotationSpeed = 0f;
    private float maxRotationSpeed = 0f;
    private int minInitialRotation = 0;
    private int maxInitialRotation = 0;
    private long fadeOutMillis = 0;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    private float emitterX;
    private float emitterY;
    private Runnable emitRunnable;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this(activity, maxParticles, drawableResId, timeToLive, android.R.id.content);
    }

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive, int parentViewId) {
        this.parentView = (ViewGroup) activity.findViewById(parentViewId);
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /**
     * Speed in any direction, between the two values.
     */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        return setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360);
    }

    /**
     * Speed between the two values, in a direction between the two angles.
     */
    public ParticleSystem setSpeedModuleAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.speedByComponents = false;
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /**
     * Horizontal and vertical speeds, each drawn between its two values.
     */
    public ParticleSystem setSpeedByComponentsRange(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.speedByComponents = true;
        this.minSpeedX = minSpeedX;
        this.maxSpeedX = maxSpeedX;
        this.minSpeedY = minSpeedY;
        this.maxSpeedY = maxSpeedY;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.minInitialRotation = minAngle;
        this.maxInitialRotation = maxAngle;
        return this;
    }

    /**
     * The same acceleration for every particle, of the given size in the given direction.
     */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double angleInRad = Math.toRadians(angle);
        this.accelerationX = (float) (acceleration * Math.cos(angleInRad));
        this.accelerationY = (float) (acceleration * Math.sin(angleInRad));
        return this;
    }

    /**
     * Fades each particle out over the last milliseconds of its life.
     */
    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        this.fadeOutMillis = milliseconds;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /**
     * Emits particlesPerSecond particles a second from the centre of the emitter for
     * emittingTime milliseconds.
     */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        stopEmitting();
        configureEmitter(emitter);
        final long start = SystemClock.uptimeMillis();
        emitRunnable = new Runnable() {
            private int emitted = 0;

            @Override
            public void run() {
                long elapsed = Math.min(SystemClock.uptimeMillis() - start, emittingTime);
                int due = (int) (elapsed * particlesPerSecond / 1000);
                if (emitted == 0 && due == 0 && particlesPerSecond > 0) {
                    due = 1;
                }
                while (emitted < due) {
                    emitted++;
                    activateParticle();
                }
                if (elapsed < emittingTime) {
                    handler.postDelayed(this, FRAME_MILLIS);
                } else {
                    emitRunnable = null;
                }
            }
        };
        emitRunnable.run();
    }

    /**
     * Emits numParticles particles at once from the centre of the emitter.
     */
    public void oneShot(View emitter, int numParticles) {
        configureEmitter(emitter);
        for (int i = 0; i < numParticles; i++) {
            activateParticle();
        }
    }

    /**
     * No new particles; those already out live their time.
     */
    public void stopEmitting() {
        if (emitRunnable != null) {
            handler.removeCallbacks(emitRunnable);
            emitRunnable = null;
        }
    }

    /**
     * Stops emitting and removes every live particle at once.
     */
    public void cancel() {
        stopEmitting();
        for (ValueAnimator animator : new ArrayList<>(activeAnimators)) {
            animator.cancel();
        }
    }

    private void configureEmitter(View emitter) {
        int[] parentLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        int[] emitterLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        emitterX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        emitterY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
    }

    private float randomBetween(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private void activateParticle() {
        if (activeAnimators.size() >= maxParticles) {
            return;
        }
        final ImageView view = new ImageView(parentView.getContext());
        view.setImageResource(drawableResId);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = view.getDrawable() != null ? view.getDrawable().getIntrinsicWidth() : 0;
        int height = view.getDrawable() != null ? view.getDrawable().getIntrinsicHeight() : 0;

        float speedX;
        float speedY;
        if (speedByComponents) {
            speedX = randomBetween(minSpeedX, maxSpeedX);
            speedY = randomBetween(minSpeedY, maxSpeedY);
        } else {
            float speed = randomBetween(minSpeed, maxSpeed);
            double angleInRad = Math.toRadians(randomBetween(minAngle, maxAngle));
            speedX = (float) (speed * Math.cos(angleInRad));
            speedY = (float) (speed * Math.sin(angleInRad));
        }

        final Particle particle = new Particle(view,
                emitterX - width / 2f, emitterY - height / 2f,
                speedX * density, speedY * density,
                accelerationX * density, accelerationY * density,
                randomBetween(minInitialRotation, maxInitialRotation),
                randomBetween(minRotationSpeed, maxRotationSpeed),
                randomBetween(minScale, maxScale));
        update(particle, 0);
        parentView.addView(view);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                update(particle, (long) (animation.getAnimatedFraction() * timeToLive));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean removed = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (removed) {
                    return;
                }
                removed = true;
                activeAnimators.remove(animator);
                parentView.removeView(view);
            }
        });
        activeAnimators.add(animator);
        animator.start();
    }

    private void update(Particle particle, long milliseconds) {
        particle.moveTo(milliseconds);
        for (ParticleModifier modifier : modifiers) {
            modifier.apply(particle, milliseconds);
        }
        float fadeFactor = 1f;
        long fadeStart = timeToLive - fadeOutMillis;
        if (fadeOutMillis > 0 && milliseconds > fadeStart) {
            float fraction = Math.min(1f, (float) (milliseconds - fadeStart) / fadeOutMillis);
            fadeFactor = 1f - fadeOutInterpolator.getInterpolation(fraction);
        }
        particle.show(fadeFactor);
    }
}
