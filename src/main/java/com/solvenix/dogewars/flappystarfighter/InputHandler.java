package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.InputAdapter;

/**
 * A tap starts a run that is ready, flaps the ship, and after a finished run makes the game ready
 * again.
 */
public class InputHandler extends InputAdapter {

    private final GameWorld world;

    public InputHandler(GameWorld world) {
        this.world = world;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (world.isReady()) {
            world.start();
        }

        world.getBird().onClick();

        if (world.isGameOver()) {
            world.restart();
        }
        return true;
    }
}
