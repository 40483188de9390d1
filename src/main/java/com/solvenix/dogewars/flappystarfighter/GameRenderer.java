/*
 * Draws one frame of the flight game from GameWorld's state. The constructor builds a y-down
 * orthographic camera and gives its matrix to a SpriteBatch and a ShapeRenderer; when canDraw()
 * fails they stay null and render() returns at once. Each frame clears the screen, fills sky and
 * dirt with shapes, then draws pipes, visible coins, both grass strips, the ship and the text in
 * one batch, so later draws cover earlier ones. dispose() frees only the two renderers; textures
 * and font stay with AssetLoader.
 */
package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws the world with a y-down camera DW_SCREEN_WIDTH units wide. Without an OpenGL context
 * (Gdx.gl null, no textures loaded) it draws nothing and the game runs on undrawn.
 */
public class GameRenderer {

    private final GameWorld world;
    private final int gameHeight;
    /**
     * The vertical middle of the world in world units; the ground line and the text positions are
     * offsets from it.
     */
    private final int midPointY;

    private OrthographicCamera cam;
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;

    public GameRenderer(GameWorld world, int gameHeight, int midPointY) {
        this.world = world;
        this.gameHeight = gameHeight;
        this.midPointY = midPointY;

        // AssetLoader sets ship only after its own GL check, so a null ship means the textures
        // were never made.
        if (!canDraw()) {
            return;
        }
        cam = new OrthographicCamera();
        // With true, y grows downward, which is why AssetLoader flips every region and the font.
        cam.setToOrtho(true, GameWorld.DW_SCREEN_WIDTH, gameHeight);

        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);
    }

    private static boolean canDraw() {
        return Gdx.gl != null && AssetLoader.ship != null;
    }

    public void render(float runTime) {
        // A null batcher means the constructor bailed out or dispose() already ran.
        if (batcher == null) {
            return;
        }
        // groundY is where the grass strip's top sits; the dirt starts one grass height below it.
        float groundY = midPointY + GameWorld.DW_GROUND_OFFSET_Y;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The shapes are drawn and ended before the batch begins, since the two renderers must not
        // be active at the same time.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Sky down to the ground, dirt below the grass.
        shapeRenderer.setColor(0.06f, 0.07f, 0.2f, 1);
        shapeRenderer.rect(0, 0, GameWorld.DW_SCREEN_WIDTH, groundY);
        shapeRenderer.setColor(0.3f, 0.2f, 0.12f, 1);
        // The dirt runs from the grass's bottom edge to gameHeight, the bottom of the camera.
        shapeRenderer.rect(0, groundY + GameWorld.DW_GRASS_HEIGHT, GameWorld.DW_SCREEN_WIDTH,
                gameHeight - groundY - GameWorld.DW_GRASS_HEIGHT);
        shapeRenderer.end();

        batcher.begin();
        ScrollHandler scroller = world.getScroller();
        drawPipe(scroller.getPipe1(), groundY);
        drawPipe(scroller.getPipe2(), groundY);
        drawPipe(scroller.getPipe3(), groundY);
        drawCoin(scroller.getCoin1());
        drawCoin(scroller.getCoin2());
        drawCoin(scroller.getCoin3());
        drawGrass(scroller.getFrontGrass());
        drawGrass(scroller.getBackGrass());
        drawShip(world.getBird());
        drawText();
        batcher.end();
    }

    private void drawPipe(Pipe pipe, float groundY) {
        // Centres the narrower bar under the cap: with PIPE_WIDTH 30 and PIPE_WIDTH_COLLIDER 20
        // the bar starts 5 units in.
        float barX = pipe.getX() + (GameWorld.PIPE_WIDTH - GameWorld.PIPE_WIDTH_COLLIDER) / 2f;
        // Upper pipe from above the screen down to the gap, its cap facing down.
        float upperCapY = pipe.getGapY() - GameWorld.PIPE_HEIGHT;
        // The bar's top is upperCapY - (PIPE_OFFSET_Y - PIPE_HEIGHT) = gapY - PIPE_OFFSET_Y, the
        // same rectangle Pipe uses as its upper bar collider, ending right on the cap's top edge.
        batcher.draw(AssetLoader.pipeMiddle, barX, upperCapY - (GameWorld.PIPE_OFFSET_Y - GameWorld.PIPE_HEIGHT),
                GameWorld.PIPE_WIDTH_COLLIDER, GameWorld.PIPE_OFFSET_Y - GameWorld.PIPE_HEIGHT);
        batcher.draw(AssetLoader.pipeTopDown, pipe.getX(), upperCapY, GameWorld.PIPE_WIDTH, GameWorld.PIPE_HEIGHT);
        // Lower pipe from the gap down to the ground, its cap facing up.
        float lowerCapY = pipe.getGapBottomY();
        // The lower bar starts just below the upward cap.
        float lowerBarY = lowerCapY + GameWorld.PIPE_HEIGHT;
        // When the cap reaches the ground, the bar would have zero or negative height, so it is
        // skipped.
        if (groundY > lowerBarY) {
            batcher.draw(AssetLoader.pipeMiddle, barX, lowerBarY, GameWorld.PIPE_WIDTH_COLLIDER, groundY - lowerBarY);
        }
        batcher.draw(AssetLoader.pipeTopUp, pipe.getX(), lowerCapY, GameWorld.PIPE_WIDTH, GameWorld.PIPE_HEIGHT);
    }

    private void drawCoin(Coin coin) {
        // Coins the ship has picked up are hidden until ScrollHandler resets them.
        if (coin.visible) {
            batcher.draw(AssetLoader.coin, coin.getX(), coin.getY(), coin.getWidth(), coin.getHeight());
        }
    }

    private void drawGrass(Grass grass) {
        batcher.draw(AssetLoader.grass, grass.getX(), grass.getY(), grass.getWidth(), grass.getHeight());
    }

    private void drawShip(Bird bird) {
        // The origin at half width and height spins the image about its centre, matching the
        // origin Bird sets on its collision polygon; rotation is in degrees.
        batcher.draw(AssetLoader.ship, bird.getX(), bird.getY(), bird.getWidth() / 2f, bird.getHeight() / 2f,
                bird.getWidth(), bird.getHeight(), 1, 1, bird.getRotation());
    }

    private void drawText() {
        String score = String.valueOf(world.getScore());
        // Shifting left by 10 units per digit keeps longer scores roughly centred; the score sits
        // a quarter of midPointY from the top.
        AssetLoader.font.draw(batcher, score, GameWorld.DW_SCREEN_WIDTH / 2f - 10 * score.length(), midPointY / 4f);
        // At most one of the two prompts shows, and neither while a run is in progress.
        if (world.isReady()) {
            AssetLoader.font.draw(batcher, "Tap to fly", GameWorld.DW_SCREEN_WIDTH / 2f - 90, midPointY - 150);
        } else if (world.isGameOver()) {
            AssetLoader.font.draw(batcher, "Tap to retry", GameWorld.DW_SCREEN_WIDTH / 2f - 110, midPointY - 150);
        }
    }

    /**
     * Nulling the renderers makes any later render() return early instead of using a disposed
     * batch.
     */
    public void dispose() {
        if (batcher != null) {
            batcher.dispose();
            batcher = null;
        }
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }
    }
}
