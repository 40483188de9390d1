/*
 * Loads and frees the flight game's shared static assets. load() reads the death sound first, then
 * returns before touching any texture when there is no OpenGL context, so in that case every
 * texture, region and the font stay null. GameRenderer tests ship for null to decide whether it
 * can draw. dispose() releases whatever was loaded and nulls every field, so it also works after a
 * sound-only load.
 */
package com.solvenix.dogewars.flappystarfighter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The flight game's textures, font and sounds, from the app's assets (flappystarfighter/ and the
 * ship's image under ships/). Textures need an OpenGL context: without one (Gdx.gl null) only the
 * sounds are loaded and nothing is drawn.
 */
public class AssetLoader {

    /**
     * Both paths are relative to the app's internal assets; file names are appended directly, so
     * each keeps its trailing slash.
     */
    public static final String DIR = "flappystarfighter/";
    public static final String SHIPS_DIR = "ships/";

    public static Texture pipeTopTexture;
    public static Texture pipeMiddleTexture;
    public static Texture grassTexture;
    public static Texture coinTexture;
    public static Texture shipTexture;

    /** Regions are flipped for the game's y-down camera. */
    public static TextureRegion pipeTopUp;
    public static TextureRegion pipeTopDown;
    public static TextureRegion pipeMiddle;
    public static TextureRegion grass;
    public static TextureRegion coin;
    public static TextureRegion ship;

    public static BitmapFont font;

    public static Sound dead;

    public static void load(FlappyShip flappyShip) {
        // The sound is loaded before the GL check, so a run without OpenGL still has it.
        dead = Gdx.audio.newSound(Gdx.files.internal(DIR + "dead.wav"));

        // Creating a Texture needs a GL context, so everything below is skipped without one.
        if (Gdx.gl == null) {
            return;
        }

        pipeTopTexture = new Texture(Gdx.files.internal(DIR + "pipe_top.png"));
        pipeMiddleTexture = new Texture(Gdx.files.internal(DIR + "pipe_middle.png"));
        grassTexture = new Texture(Gdx.files.internal(DIR + "grass.png"));
        coinTexture = new Texture(Gdx.files.internal(DIR + "coin.png"));
        // The ship's image is the only asset that depends on the chosen FlappyShip.
        shipTexture = new Texture(Gdx.files.internal(SHIPS_DIR + flappyShip.getFileName()));

        // The lower pipe's cap faces up, the upper pipe's cap faces down.
        pipeTopUp = flipped(pipeTopTexture);
        // pipeTopDown starts as a copy of the already flipped pipeTopUp and flips back, so under
        // the y-down camera it is drawn upside down relative to pipeTopUp.
        pipeTopDown = new TextureRegion(pipeTopUp);
        pipeTopDown.flip(false, true);
        pipeMiddle = flipped(pipeMiddleTexture);
        grass = flipped(grassTexture);
        coin = flipped(coinTexture);
        ship = flipped(shipTexture);

        // BitmapFont(true) flips the glyphs for the y-down camera; the scale follows half the
        // world's RATIO.
        font = new BitmapFont(true);
        font.getData().setScale(GameWorld.RATIO / 2f);
    }

    /**
     * Wraps the whole texture in a region flipped vertically only.
     */
    private static TextureRegion flipped(Texture texture) {
        TextureRegion region = new TextureRegion(texture);
        region.flip(false, true);
        return region;
    }

    /**
     * The null checks let this run after a headless load or a second time.
     */
    public static void dispose() {
        if (dead != null) {
            dead.dispose();
            dead = null;
        }
        // The array holds the current references; entries that were never loaded are skipped.
        Texture[] textures = {pipeTopTexture, pipeMiddleTexture, grassTexture, coinTexture, shipTexture};
        for (Texture texture : textures) {
            if (texture != null) {
                texture.dispose();
            }
        }
        pipeTopTexture = null;
        pipeMiddleTexture = null;
        grassTexture = null;
        coinTexture = null;
        shipTexture = null;
        // Regions own no native resources; they are only cleared so nothing keeps the disposed
        // textures reachable.
        pipeTopUp = null;
        pipeTopDown = null;
        pipeMiddle = null;
        grass = null;
        coin = null;
        ship = null;
        if (font != null) {
            font.dispose();
            font = null;
        }
    }
}
