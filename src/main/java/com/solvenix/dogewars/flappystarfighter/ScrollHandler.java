/*
 * Owns every scrolling object in the world and keeps them in a loop: two screen-wide grass strips
 * side by side, three pipe columns PIPE_GAP_WIDTH apart, and a coin after each column. update()
 * moves them all, then moves anything that has passed the left edge to the right, behind the
 * object that is currently last. collides() asks each column in turn, stop() zeroes every speed,
 * and onRestart() rebuilds the starting layout with new gaps and full speed.
 */
package com.solvenix.dogewars.flappystarfighter;

import java.util.Random;

/**
 * Moves the ground, three pipe columns and a coin after each column to the left. A column that
 * leaves the screen goes back behind the last one with a new gap; its coin follows once the coin
 * has left the screen too.
 */
public class ScrollHandler {

    /** The first column starts half a screen to the right of the screen. */
    public static final float PIPE_START_X = GameWorld.DW_SCREEN_WIDTH * 1.5f;

    private final GameWorld gameWorld;
    /**
     * One Random is shared by all three columns, so each gets its own gap height.
     */
    private final Random random = new Random();

    private final Grass frontGrass;
    private final Grass backGrass;
    private final Pipe pipe1;
    private final Pipe pipe2;
    private final Pipe pipe3;
    private final Coin coin1;
    private final Coin coin2;
    private final Coin coin3;

    public ScrollHandler(GameWorld gameWorld, float groundY) {
        this.gameWorld = gameWorld;

        // The back strip starts at the front strip's tail, so together they cover two screen
        // widths without a seam.
        frontGrass = new Grass(0, groundY, GameWorld.DW_SCREEN_WIDTH, GameWorld.DW_GRASS_HEIGHT, GameWorld.SCROLL_SPEED);
        backGrass = new Grass(frontGrass.getTailX(), groundY, GameWorld.DW_SCREEN_WIDTH, GameWorld.DW_GRASS_HEIGHT,
                GameWorld.SCROLL_SPEED);

        pipe1 = new Pipe(PIPE_START_X, groundY, GameWorld.SCROLL_SPEED, random);
        // Each column starts PIPE_GAP_WIDTH after the previous column's tail, so pipe2's x is
        // PIPE_START_X + PIPE_WIDTH + PIPE_GAP_WIDTH.
        pipe2 = new Pipe(pipe1.getTailX() + GameWorld.PIPE_GAP_WIDTH, groundY, GameWorld.SCROLL_SPEED, random);
        pipe3 = new Pipe(pipe2.getTailX() + GameWorld.PIPE_GAP_WIDTH, groundY, GameWorld.SCROLL_SPEED, random);

        // The coins are built after the pipes, because their y depends on the gap each Pipe
        // constructor picks.
        coin1 = new Coin(coinX(pipe1), coinY(pipe1), GameWorld.COIN_SIDE, GameWorld.COIN_SIDE, GameWorld.SCROLL_SPEED);
        coin2 = new Coin(coinX(pipe2), coinY(pipe2), GameWorld.COIN_SIDE, GameWorld.COIN_SIDE, GameWorld.SCROLL_SPEED);
        coin3 = new Coin(coinX(pipe3), coinY(pipe3), GameWorld.COIN_SIDE, GameWorld.COIN_SIDE, GameWorld.SCROLL_SPEED);
    }

    /**
     * COIN_FROM_PIPE_OFFSET_X after the column's tail: the middle of the space between two columns.
     */
    private static float coinX(Pipe pipe) {
        return pipe.getTailX() + GameWorld.COIN_FROM_PIPE_OFFSET_X;
    }

    /**
     * Level with the middle of the column's gap.
     */
    private static float coinY(Pipe pipe) {
        return pipe.getGapCenterY() - GameWorld.COIN_SIDE / 2f;
    }

    public void update(float delta) {
        frontGrass.update(delta);
        backGrass.update(delta);
        pipe1.update(delta);
        pipe2.update(delta);
        pipe3.update(delta);
        coin1.update(delta);
        coin2.update(delta);
        coin3.update(delta);

        // The else-if recycles at most one column per frame. Each one goes behind the column that
        // is last at that moment: pipe1 behind pipe3, then pipe2 behind the already moved pipe1,
        // then pipe3 behind pipe2, so the spacing holds.
        if (pipe1.isScrolledLeft()) {
            pipe1.reset(pipe3.getTailX() + GameWorld.PIPE_GAP_WIDTH);
        } else if (pipe2.isScrolledLeft()) {
            pipe2.reset(pipe1.getTailX() + GameWorld.PIPE_GAP_WIDTH);
        } else if (pipe3.isScrolledLeft()) {
            pipe3.reset(pipe2.getTailX() + GameWorld.PIPE_GAP_WIDTH);
        }

        // A coin sits right of its column, so it leaves the screen after the column has already
        // been moved; resetting it then puts it after the column's new tail, level with its new
        // gap.
        resetCoinIfGone(coin1, pipe1);
        resetCoinIfGone(coin2, pipe2);
        resetCoinIfGone(coin3, pipe3);

        // Each strip jumps to the other's tail when it leaves the screen, keeping the ground
        // continuous.
        if (frontGrass.isScrolledLeft()) {
            frontGrass.reset(backGrass.getTailX());
        } else if (backGrass.isScrolledLeft()) {
            backGrass.reset(frontGrass.getTailX());
        }
    }

    private static void resetCoinIfGone(Coin coin, Pipe pipe) {
        if (coin.isScrolledLeft()) {
            coin.reset(coinX(pipe), coinY(pipe));
        }
    }

    /**
     * Only the speeds are zeroed; positions stay, so update() can keep running and the scene
     * freezes in place.
     */
    public void stop() {
        frontGrass.stop();
        backGrass.stop();
        pipe1.stop();
        pipe2.stop();
        pipe3.stop();
        coin1.stop();
        coin2.stop();
        coin3.stop();
    }

    /**
     * Stops at the first column that reports a hit.
     */
    public boolean collides(Bird bird) {
        return pipe1.collides(bird) || pipe2.collides(bird) || pipe3.collides(bird);
    }

    /**
     * Same layout as the constructor, but each Pipe.onRestart also restores the speed zeroed by
     * stop() and draws a new gap.
     */
    public void onRestart() {
        frontGrass.onRestart(0, GameWorld.SCROLL_SPEED);
        backGrass.onRestart(frontGrass.getTailX(), GameWorld.SCROLL_SPEED);
        // Order matters: each column and coin is placed from the tail or gap of the one set just
        // before it.
        pipe1.onRestart(PIPE_START_X, GameWorld.SCROLL_SPEED);
        pipe2.onRestart(pipe1.getTailX() + GameWorld.PIPE_GAP_WIDTH, GameWorld.SCROLL_SPEED);
        pipe3.onRestart(pipe2.getTailX() + GameWorld.PIPE_GAP_WIDTH, GameWorld.SCROLL_SPEED);
        coin1.onRestart(coinX(pipe1), coinY(pipe1), GameWorld.SCROLL_SPEED);
        coin2.onRestart(coinX(pipe2), coinY(pipe2), GameWorld.SCROLL_SPEED);
        coin3.onRestart(coinX(pipe3), coinY(pipe3), GameWorld.SCROLL_SPEED);
    }

    public Grass getFrontGrass() {
        return frontGrass;
    }

    public Grass getBackGrass() {
        return backGrass;
    }

    public Pipe getPipe1() {
        return pipe1;
    }

    public Pipe getPipe2() {
        return pipe2;
    }

    public Pipe getPipe3() {
        return pipe3;
    }

    public Coin getCoin1() {
        return coin1;
    }

    public Coin getCoin2() {
        return coin2;
    }

    public Coin getCoin3() {
        return coin3;
    }
}
