/*
 * Sets up and runs the single game screen: the constructor sizes the world from the screen's
 * aspect ratio, creates the world, sends taps to it and builds the renderer; each frame updates
 * the world and then draws it.
 */
package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * The game screen: a world DW_SCREEN_WIDTH units wide, as tall as the screen's aspect gives,
 * updated and drawn each frame; taps go to InputHandler.
 */
public class GameScreen implements Screen {

    private final GameWorld world;
    private final GameRenderer renderer;
    private float runTime;

    public GameScreen(FSGame.ShipGameManager shipGameManager, FlappyShip flappyShip) {
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float gameWidth = GameWorld.DW_SCREEN_WIDTH;
        // Keeps the screen's aspect ratio at a fixed world width: a 1080 x 1920 screen with a
        // width of 270 gives a height of 480.
        float gameHeight = screenHeight / (screenWidth / gameWidth);
        int midPointY = (int) (gameHeight / 2);

        world = new GameWorld(midPointY, shipGameManager, flappyShip);
        // This replaces any input processor set before, so taps go only to this world.
        Gdx.input.setInputProcessor(new InputHandler(world));
        renderer = new GameRenderer(world, (int) gameHeight, midPointY);
    }

    @Override
    public void render(float delta) {
        runTime += delta;
        // The update comes first, so each frame draws the state after delta.
        world.update(delta);
        renderer.render(runTime);
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Only the renderer is freed here; FSGame disposes the shared assets through AssetLoader.
        renderer.dispose();
    }
}
