package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

/**
 * One column of pipes: an upper pipe hanging down to the top of the gap and a lower pipe standing
 * from the bottom of the gap; each has a cap PIPE_WIDTH wide and a narrower bar. The gap is
 * PIPE_GAP high and placed at random above the ground on every reset.
 */
public class Pipe extends Scrollable {

    private final Random random;
    private final float groundY;
    /** Top of the gap; the upper pipe ends here. */
    private float gapY;

    private final Rectangle barUp = new Rectangle();
    private final Rectangle capUp = new Rectangle();
    private final Rectangle capDown = new Rectangle();
    private final Rectangle barDown = new Rectangle();

    public Pipe(float x, float groundY, float scrollSpeed, Random random) {
        super(x, 0, GameWorld.PIPE_WIDTH, GameWorld.PIPE_OFFSET_Y, scrollSpeed);
        this.random = random;
        this.groundY = groundY;
        randomizeGap();
    }

    /**
     * The gap keeps two cap heights clear of the top of the screen and of the ground.
     */
    private void randomizeGap() {
        float min = GameWorld.PIPE_HEIGHT * 2;
        float max = groundY - GameWorld.PIPE_GAP - GameWorld.PIPE_HEIGHT * 2;
        if (max < min) {
            max = min;
        }
        gapY = min + random.nextFloat() * (max - min);
    }

    @Override
    public void reset(float newX) {
        super.reset(newX);
        randomizeGap();
    }

    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }

    public float getGapY() {
        return gapY;
    }

    public float getGapCenterY() {
        return gapY + GameWorld.PIPE_GAP / 2f;
    }

    /**
     * Bottom of the gap; the lower pipe starts here.
     */
    public float getGapBottomY() {
        return gapY + GameWorld.PIPE_GAP;
    }

    private void updateColliders() {
        float barX = position.x + (GameWorld.PIPE_WIDTH - GameWorld.PIPE_WIDTH_COLLIDER) / 2f;
        float barHeight = GameWorld.PIPE_OFFSET_Y - GameWorld.PIPE_HEIGHT;
        barUp.set(barX, gapY - GameWorld.PIPE_OFFSET_Y, GameWorld.PIPE_WIDTH_COLLIDER, barHeight);
        capUp.set(position.x, gapY - GameWorld.PIPE_HEIGHT, GameWorld.PIPE_WIDTH, GameWorld.PIPE_HEIGHT);
        capDown.set(position.x, getGapBottomY(), GameWorld.PIPE_WIDTH, GameWorld.PIPE_HEIGHT);
        barDown.set(barX, getGapBottomY() + GameWorld.PIPE_HEIGHT, GameWorld.PIPE_WIDTH_COLLIDER, barHeight);
    }

    public boolean collides(Bird bird) {
        // Nothing to test while the ship is wholly left or right of this column.
        if (bird.getX() > getTailX() || bird.getX() + bird.getWidth() < position.x) {
            return false;
        }
        updateColliders();
        return overlaps(bird, barUp) || overlaps(bird, capUp)
                || overlaps(bird, capDown) || overlaps(bird, barDown);
    }

    private static boolean overlaps(Bird bird, Rectangle rectangle) {
        return Intersector.overlapConvexPolygons(bird.getBoundingCircle(), GameWorld.rectangleToPolygon(rectangle));
    }
}
