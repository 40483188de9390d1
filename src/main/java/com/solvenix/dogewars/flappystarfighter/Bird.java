package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

/**
 * The player's ship: gravity pulls it down, a tap gives it an upward speed. It tilts nose up while
 * rising and noses down while falling fast. Its collision outline is the ship's bounds, scaled,
 * moved and rotated with it.
 */
public class Bird {

    public static final float GRAVITY = 460 * GameWorld.RATIO;
    public static final float FLAP_VELOCITY = -140 * GameWorld.RATIO;
    public static final float MAX_FALL_VELOCITY = 200 * GameWorld.RATIO;
    /** Falling faster than this turns the nose down. */
    public static final float DIVE_VELOCITY = 110 * GameWorld.RATIO;
    public static final float MAX_ROTATION_UP = -20;
    public static final float MAX_ROTATION_DOWN = 90;

    private final Vector2 position;
    private final Vector2 velocity;
    private final Vector2 acceleration;

    private float rotation;
    private final int width;
    private final int height;
    private boolean isAlive;

    private final Polygon boundingPolygon;

    public Bird(float x, float y, int width, int height, int[] bounds, FlappyShip flappyShip) {
        this.width = width;
        this.height = height;
        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, GRAVITY);
        isAlive = true;

        float[] vertices = new float[bounds.length];
        for (int i = 0; i < bounds.length; i++) {
            vertices[i] = bounds[i] * GameWorld.RATIO;
        }
        boundingPolygon = new Polygon(vertices);
        boundingPolygon.setOrigin(width / 2f, height / 2f);
    }

    public void update(float delta) {
        velocity.add(acceleration.x * delta, acceleration.y * delta);

        if (velocity.y > MAX_FALL_VELOCITY) {
            velocity.y = MAX_FALL_VELOCITY;
        }

        if (isAlive) {
            // Rising: tilt the nose up.
            if (velocity.y < 0) {
                rotation -= 600 * delta;
                if (rotation < MAX_ROTATION_UP) {
                    rotation = MAX_ROTATION_UP;
                }
            }
            // Falling fast: nose down.
            if (isFalling()) {
                rotation += 480 * delta;
                if (rotation > MAX_ROTATION_DOWN) {
                    rotation = MAX_ROTATION_DOWN;
                }
            }
        }

        position.add(velocity.x * delta, velocity.y * delta);
    }

    public boolean isFalling() {
        return velocity.y > DIVE_VELOCITY;
    }

    public void onClick() {
        if (isAlive) {
            velocity.y = FLAP_VELOCITY;
        }
    }

    /**
     * The wreck stops where it was hit.
     */
    public void die() {
        isAlive = false;
        velocity.y = 0;
    }

    /**
     * Switches gravity off, so a dead ship stays put.
     */
    public void decelerate() {
        acceleration.y = 0;
    }

    public void onRestart(float y) {
        rotation = 0;
        position.y = y;
        velocity.x = 0;
        velocity.y = 0;
        acceleration.x = 0;
        acceleration.y = GRAVITY;
        isAlive = true;
    }

    /**
     * The ship's outline where it is now (named after the circle the outline replaced).
     */
    public Polygon getBoundingCircle() {
        boundingPolygon.setPosition(position.x, position.y);
        boundingPolygon.setRotation(rotation);
        return boundingPolygon;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

}
