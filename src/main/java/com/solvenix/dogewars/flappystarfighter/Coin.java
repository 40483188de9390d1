package com.solvenix.dogewars.flappystarfighter;

/**
 * A coin floating between two pipes. GameWorld hides it when the ship picks it up, so it scores
 * once; it shows again when it is reset to the right.
 */
public class Coin extends Scrollable {

    public boolean visible;

    public Coin(float x, float y, int width, int height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
        visible = true;
    }

    public void reset(float newX, float newY) {
        super.reset(newX);
        position.y = newY;
        visible = true;
    }

    public void onRestart(float x, float y, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x, y);
    }
}
