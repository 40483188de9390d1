package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.Game;

/**
 * The flight game: loads its assets and shows the one game screen with the chosen ship.
 */
public class FSGame extends Game {

    /**
     * What the game reports to the app: the score of each finished run.
     */
    public interface ShipGameManager {
        void submitScore(int score);
    }

    private final ShipGameManager shipGameManager;
    private final FlappyShip flappyShip;

    public FSGame(ShipGameManager shipGameManager, FlappyShip flappyShip) {
        this.shipGameManager = shipGameManager;
        this.flappyShip = flappyShip;
    }

    @Override
    public void create() {
        AssetLoader.load(flappyShip);
        setScreen(new GameScreen(shipGameManager, flappyShip));
    }

    @Override
    public void dispose() {
        super.dispose();
        if (getScreen() != null) {
            getScreen().dispose();
        }
        AssetLoader.dispose();
    }
}
