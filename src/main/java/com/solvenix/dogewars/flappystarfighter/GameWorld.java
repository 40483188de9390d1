/*
 * Runs one round of the flappy game as a READY, RUNNING, GAMEOVER state machine. The caller drives
 * it with update(delta), start() and restart(). While running, each frame advances the bird and
 * the ScrollHandler, checks obstacle and ground hits, and counts coin pickups. A hit stops the
 * scroller, kills the bird and ends the round. The shipDestroyed and scoreSubmitted flags keep the
 * death sound and score submission to once per round.
 */
package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;

public class GameWorld {
    /**
     * Every size below is a base value times RATIO, e.g. PIPE_WIDTH is 24 × 4 = 96 and
     * DW_SCREEN_WIDTH is 136 × 4 = 544.
     */
    public static final int RATIO = 4;
    /**
     * Negative so scrolled objects move left: -59 × 4 = -236.
     */
    public static final int SCROLL_SPEED = -59 * RATIO;
    public static final int PIPE_WIDTH = 24 * RATIO;
    public static final int PIPE_HEIGHT = 14 * RATIO;
    public static final int PIPE_WIDTH_COLLIDER = 22 * RATIO;
    public static final int PIPE_GAP_WIDTH = 55 * RATIO;
    public static final int PIPE_GAP = 45 * RATIO;
    public static final int PIPE_OFFSET_Y = 210 * RATIO;
    public static final int COIN_SIDE = 15 * RATIO;
    public static final float COIN_FROM_PIPE_OFFSET_X = 20f * RATIO;

    public static final int DW_SHIP_WIDTH = 25 * RATIO;
    public static final int DW_SHIP_HEIGHT = 25 * RATIO;
    public static final int DW_GRASS_HEIGHT = 11 * RATIO;
    public static final int DW_GROUND_OFFSET_Y = 66 * RATIO;
    public static final int DW_SCREEN_WIDTH = 136 * RATIO;
    public static final int SKULL_WIDTH = PIPE_WIDTH;
    public static final int SKULL_HEIGHT = DW_GRASS_HEIGHT;

    private int score = 0;
    /**
     * updateRunning keeps executing after GAMEOVER, so these flags stop the score from being
     * re-submitted and the sound from replaying each frame; restart clears both.
     */
    private boolean scoreSubmitted = false;
    private boolean shipDestroyed = false;

    private int midPointY;

    private ScrollHandler scroller;
    private Bird bird;
    private FlappyShip flappyShip;

    private com.solvenix.dogewars.flappystarfighter.FSGame.ShipGameManager shipGameManager;
    private Rectangle ground;

    private GameState currentState;

    public enum GameState {
        READY, RUNNING, GAMEOVER
    }

    public GameWorld(int midPointY, FSGame.ShipGameManager shipGameManager, FlappyShip flappyShip) {
        currentState = GameState.READY;
        shipDestroyed = false;
        this.midPointY = midPointY;


        this.shipGameManager = shipGameManager;
        // The bird starts a quarter of the way across the screen (544 / 4 = 136) and 50 above
        // midPointY, sharing the ship's bounds.
        bird = new Bird(DW_SCREEN_WIDTH / 4, midPointY - 50, DW_SHIP_WIDTH, DW_SHIP_HEIGHT, flappyShip.bounds, flappyShip);

        // The ground top sits 264 (66 × 4) below midPointY, and its rectangle is one unit wider
        // than the screen.
        float groundY = midPointY + DW_GROUND_OFFSET_Y;
        scroller = new ScrollHandler(this, groundY);
        ground = new Rectangle(0, groundY, DW_SCREEN_WIDTH + 1, DW_GRASS_HEIGHT);
        this.flappyShip = flappyShip;
    }

    /**
     * Lists the corners as (x,y), (x+w,y), (x+w,y+h), (x,y+h); a rect at (0,0) sized 2×3 gives
     * (0,0), (2,0), (2,3), (0,3).
     */
    public static Polygon rectangleToPolygon(Rectangle rect) {
        Polygon polygon = new Polygon();
        polygon.setVertices(new float[]{rect.x, rect.y, rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height, rect.x, rect.y + rect.height});
        return polygon;
    }

    public void update(float delta) {
        // GAMEOVER has no case and falls into default, so updateRunning still runs every frame
        // after the round ends.
        switch (currentState) {
            case READY:
                updateReady(delta);
                break;

            case RUNNING:
            default:
                updateRunning(delta);
                break;
        }

    }

    public void updateRunning(float delta) {
        // Caps the step at 0.15 s, so a 0.5 s frame hitch advances bird and scroller only 0.15 s.
        if (delta > .15f) {
            delta = .15f;
        }

        bird.update(delta);
        scroller.update(delta);

        // Only applies the death effects; the switch to GAMEOVER comes in the next check, which
        // then sees the bird dead.
        if (scroller.collides(bird) && bird.isAlive()) {
            scroller.stop();
            bird.die();
            if (!shipDestroyed) {
                shipDestroyed = true;
                AssetLoader.dead.play();
            }
        }

        // The round ends once the bird is dead or its y passes ground.y minus getMaxFront() scaled
        // by RATIO.
        if (!bird.isAlive() || bird.getY() > (ground.y - flappyShip.getMaxFront() * GameWorld.RATIO)) {
            scroller.stop();
            bird.die();
            if (!shipDestroyed) {
                shipDestroyed = true;
                AssetLoader.dead.play();
            }
            bird.decelerate();
            currentState = GameState.GAMEOVER;

            if (!scoreSubmitted) {
                scoreSubmitted = true;
                shipGameManager.submitScore(score);
            }

        }

        // Checked every frame; coinCollide ignores coins once the bird is dead.
        coinCollide(scroller.getCoin1());
        coinCollide(scroller.getCoin2());
        coinCollide(scroller.getCoin3());

    }

    private void coinCollide(Coin coin) {
        Rectangle coinRectangle = new Rectangle(coin.position.x, coin.position.y,
                coin.width, coin.height);

        // Hiding the coin on contact means each coin scores at most once.
        if (bird.isAlive() && coin.visible) {
            if (Intersector.overlapConvexPolygons(bird.getBoundingCircle(), rectangleToPolygon(coinRectangle))) {
                coin.visible = false;
                score++;
            }
        }
    }


    public Bird getBird() {
        return bird;
    }

    public ScrollHandler getScroller() {
        return scroller;
    }

    public int getScore() {
        return score;
    }

    public void addScore(int increment) {
        score += increment;
    }

    public boolean isReady() {
        return currentState == GameState.READY;
    }

    public void start() {
        currentState = GameState.RUNNING;
    }

    /**
     * Clearing scoreSubmitted and shipDestroyed lets the next round submit its score and play the
     * death sound again.
     */
    public void restart() {
        currentState = GameState.READY;
        shipDestroyed = false;
        score = 0;
        bird.onRestart(midPointY - 50);
        scroller.onRestart();
        currentState = GameState.READY;
        scoreSubmitted = false;
    }

    public boolean isGameOver() {
        return currentState == GameState.GAMEOVER;
    }

    private void updateReady(float delta) {

    }
}
