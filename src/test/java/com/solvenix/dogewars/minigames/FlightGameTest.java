/*
 * Tests the flight minigame at two levels. The first test drives the whole app under Robolectric:
 * it equips a ship, opens the launcher, pulls the running GameWorld out of the GameScreen by
 * reflection, and taps the game view to start, fly, crash and restart. The second test builds a
 * GameWorld by hand and steps it with fixed time slices. Both tests put a CountedSound into
 * AssetLoader.dead before anything can crash, so the assertions can count crash sounds. nextPipe
 * steers the first test by naming the column the ship still has to pass.
 */
package com.solvenix.dogewars.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.flappystarfighter.AssetLoader;
import com.solvenix.dogewars.flappystarfighter.Bird;
import com.solvenix.dogewars.flappystarfighter.Coin;
import com.solvenix.dogewars.flappystarfighter.FSGame;
import com.solvenix.dogewars.flappystarfighter.FlappyShip;
import com.solvenix.dogewars.flappystarfighter.GameScreen;
import com.solvenix.dogewars.flappystarfighter.GameWorld;
import com.solvenix.dogewars.flappystarfighter.Pipe;
import com.solvenix.dogewars.flappystarfighter.ScrollHandler;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.fs.FsLauncherFragment;
import com.solvenix.dogewars.items.Ship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightGameTest extends MinigamesUi {

    /** The crash sound, counted. */
    private static class CountedSound extends MockSound {
        /**
         * Raised by every play call; the tests compare it with the number of crashes they expect,
         * so one crash must lead to exactly one play.
         */
        int plays;

        @Override
        public long play() {
            plays++;
            return plays;
        }
    }

    /**
     * Keeps the pipes among the scroller's three whose tail is still right of the ship's x, and
     * returns the one with the smallest x, or null when none is ahead. Example: with the ship at x
     * 160 and pipes at 120, 300 and 480 with tails at 150, 330 and 510, the first is already
     * passed, so the pipe at 300 is returned.
     */
    private static Pipe nextPipe(GameWorld world) {
        ScrollHandler scroller = world.getScroller();
        Pipe next = null;
        for (Pipe pipe : new Pipe[]{scroller.getPipe1(), scroller.getPipe2(), scroller.getPipe3()}) {
            if (pipe.getTailX() > world.getBird().getX() && (next == null || pipe.getX() < next.getX())) {
                next = pipe;
            }
        }
        return next;
    }

    @Test
    public void aTapStartsTheRunACoinScoresACrashEndsItAndATapRestarts() throws Exception {
        MainActivity activity = openMinigames();
        // A player who owns an X-wing (ship 3, low enough to fly through every gap) and has it equipped.
        int xWing = activity.getAppManager().getInventoryShipsService().addToInventory(3);
        activity.getStateManager().getStateServiceFlappyStarfighter().setInventoryShipId(xWing);
        click(activity, R.id.fs);
        click(activity, R.id.play);
        FsLauncherFragment launcher = (FsLauncherFragment) screen(activity);
        View gameView = launcher.getView();
        // The world is read from the screen's declared field; setAccessible lets the test read it
        // whatever its access modifier.
        Field screenWorld = GameScreen.class.getDeclaredField("world");
        screenWorld.setAccessible(true);
        GameWorld world = (GameWorld) screenWorld.get(((FSGame) launcher.getApplicationListener()).getScreen());
        CountedSound crash = new CountedSound();
        // Set before the run starts, so the crash further down reaches the counter.
        AssetLoader.dead = crash;
        Bird ship = world.getBird();
        float startY = ship.getY();
        float pipeX = world.getScroller().getPipe1().getX();
        // Three seconds without a tap: the world must still be waiting and the ship must not have
        // moved at all.
        AppHost.wait(3000);
        assertTrue(world.isReady());
        assertEquals(startY, ship.getY(), 0);

        // Start and end points are the same, so the gesture is a tap, which starts the run; half a
        // second later the first pipe has scrolled left and the ship's y has changed.
        touch(gameView, 100, 100, 100, 100);
        AppHost.wait(500);
        assertFalse(world.isReady());
        assertTrue(world.getScroller().getPipe1().getX() < pipeX);
        assertTrue(ship.getY() != startY);

        // Flap whenever the ship sinks below the middle of the next gap, until the coin after the first column is taken.
        float lastY = ship.getY();
        // At most 1000 frames of 16 ms, ending as soon as the first point is scored. A tap is sent
        // only when y grew since the last frame and y + 48 lies more than 30 past the gap centre.
        // For example, gap centre 200 and y going from 185 to 190 gives 238 > 230, so it flaps.
        for (int frame = 0; frame < 1000 && world.getScore() < 1; frame++) {
            if (ship.getY() + 48 > nextPipe(world).getGapCenterY() + 30 && ship.getY() > lastY) {
                touch(gameView, 100, 100, 100, 100);
            }
            lastY = ship.getY();
            AppHost.wait(16);
        }
        assertFalse(world.isGameOver());
        assertEquals(0, crash.plays);
        // With no more taps the ship falls; up to 300 more frames are allowed for the crash, then
        // a further second passes before the checks.
        for (int frame = 0; frame < 300 && !world.isGameOver(); frame++) {
            AppHost.wait(16);
        }
        AppHost.wait(1000);
        int score = world.getScore();
        assertTrue(world.isGameOver() && score >= 1);
        assertEquals(1, crash.plays);
        // The run's score becomes the best score, and the expected balance is 5000 plus 20 per
        // point, e.g. score 3 gives 5060, matching the credits message.
        assertEquals(score, activity.getStateManager().getStateServiceGameStats().getFSBestScore());
        assertEquals(5000 + score * 20, activity.getCoins());
        assertTrue(shows(activity, activity.getString(R.string.you_earned_credits, ActivityUtils.formatNumber(score * 20))));

        // A tap after the crash resets the world to waiting with score 0, and the unchanged
        // balance shows the reward was paid only once.
        touch(gameView, 100, 100, 100, 100);
        AppHost.wait(100);
        assertTrue(world.isReady());
        assertEquals(0, world.getScore());
        assertEquals(5000 + score * 20, activity.getCoins());
    }

    @Test
    public void aCoinScoresOnceAGapLetsThroughAPipeOrTheGroundEndsTheRunOnce() {
        MainActivity activity = AppHost.start().get();
        Ship flown = activity.getAppManager().getItemDao().findShipById(3);
        CountedSound crash = new CountedSound();
        AssetLoader.dead = crash;
        // Slot 0 counts calls to the score callback; slot 1 keeps the last score passed, and stays
        // -1 until the first call.
        int[] submitted = {0, -1};
        GameWorld world = new GameWorld(373, score -> {
            submitted[0]++;
            submitted[1] = score;
        }, new FlappyShip(flown.fileName + ".png", flown.getBounds()));
        Bird ship = world.getBird();
        Pipe pipe = world.getScroller().getPipe1();
        world.start();

        Coin coin = world.getScroller().getCoin1();
        // The coin is placed overlapping the ship, so two short updates collect it: score 1 and
        // the coin hidden.
        coin.reset(ship.getX() + 20, ship.getY() + 20);
        world.update(0.01f);
        world.update(0.01f);
        assertEquals(1, world.getScore());
        assertFalse(coin.visible);

        // The pipe is moved to the ship's x. With the ship placed near the gap centre the update
        // survives; 150 above the gap's y, the run ends.
        pipe.reset(ship.getX());
        ship.onRestart(pipe.getGapCenterY() - 48);
        world.update(0.01f);
        assertFalse(world.isGameOver());
        ship.onRestart(pipe.getGapY() - 150);
        world.update(0.01f);
        assertTrue(world.isGameOver());
        // Twenty updates of 0.1 s after the crash still leave exactly one crash sound and one
        // score submission, carrying the score of 1.
        for (int frame = 0; frame < 20; frame++) {
            world.update(0.1f);
        }
        assertEquals(1, crash.plays);
        assertEquals(1, submitted[0]);
        assertEquals(1, submitted[1]);

        // After the restart nobody flaps, so within 40 updates of 0.05 s the ship falls. The pipe
        // still lies wholly right of the ship, so the ground ended the run, and the second
        // submission carries 0.
        world.restart();
        assertTrue(world.isReady());
        assertEquals(0, world.getScore());
        world.start();
        for (int frame = 0; frame < 40 && !world.isGameOver(); frame++) {
            world.update(0.05f);
        }
        assertTrue(world.isGameOver());
        assertTrue(pipe.getX() > ship.getX() + ship.getWidth());
        assertEquals(2, crash.plays);
        assertEquals(2, submitted[0]);
        assertEquals(0, submitted[1]);
    }
}
