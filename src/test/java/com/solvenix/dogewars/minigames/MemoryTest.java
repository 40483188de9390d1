/*
 * Plays the memory minigame on screen and checks MemoryPresenter's prize and best-score rules
 * directly. The UI test first turns the 16 tiles in neighbouring pairs, reading each card's name
 * to learn where the eight cards lie, then turns each pair still hidden. The score counts turns of
 * two tiles, and finishing records the best score and adds one pack. The presenter test walks the
 * prize table for scores 10 to 19, then records scores and opens the prize pack.
 */
package com.solvenix.dogewars.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.PackOpenFragment;
import com.solvenix.dogewars.memory.MemoryFragment;
import com.solvenix.dogewars.memory.MemoryPresenter;
import com.solvenix.dogewars.myPacks.PackReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemoryTest extends MinigamesUi {

    /**
     * Tile view ids in board order; tile index n is TILES[n].
     */
    private static final int[] TILES = {R.id.hen, R.id.hen2, R.id.hen3, R.id.hen4, R.id.hen5, R.id.hen6, R.id.hen7,
            R.id.hen8, R.id.hen9, R.id.hen10, R.id.hen11, R.id.hen12, R.id.hen13, R.id.hen14, R.id.hen15, R.id.hen16};

    /** The card name a turned tile showed; the card stays in the tile, hidden, once it has been turned. */
    private static String cardOn(MainActivity activity, int tile) {
        View card = ((ViewGroup) activity.findViewById(TILES[tile])).getChildAt(0);
        return ((TextView) card.findViewById(R.id.card_name)).getText().toString();
    }

    private static boolean faceUp(MainActivity activity, int tile) {
        ViewGroup view = activity.findViewById(TILES[tile]);
        // A tile counts as face up when its card child is visible and the tile's own background
        // has been removed.
        return view.getChildAt(0).getVisibility() == View.VISIBLE && view.getBackground() == null;
    }

    /**
     * Clicks two tiles 100 ms apart, then waits for the pair to be judged or turned back.
     */
    private static void turn(MainActivity activity, int first, int second, int waitMillis) {
        activity.findViewById(TILES[first]).performClick();
        AppHost.wait(100);
        activity.findViewById(TILES[second]).performClick();
        AppHost.wait(waitMillis);
    }

    @Test
    public void memoryPairsAreMatchedForAPrizePackThenPlayedAgain() {
        MainActivity activity = openMinigames();
        click(activity, R.id.memory);
        assertTrue(screen(activity) instanceof MemoryFragment);
        assertEquals("-", text(activity, R.id.best_score));
        int packsBefore = packs(activity, null);

        // First look: the tiles two by two; a pair that differs turns back after a while.
        Map<String, List<Integer>> tilesOfCard = new HashMap<>();
        for (int tile = 0; tile < 16; tile += 2) {
            // The 2700 ms wait lets a mismatched pair turn back before faceUp is checked; a
            // matching pair stays up.
            turn(activity, tile, tile + 1, 2700);
            boolean pair = cardOn(activity, tile).equals(cardOn(activity, tile + 1));
            assertEquals(pair, faceUp(activity, tile));
            assertEquals(pair, faceUp(activity, tile + 1));
            tilesOfCard.computeIfAbsent(cardOn(activity, tile), k -> new ArrayList<>()).add(tile);
            tilesOfCard.computeIfAbsent(cardOn(activity, tile + 1), k -> new ArrayList<>()).add(tile + 1);
        }
        // Eight distinct names, each on two tiles, and eight turns so far give a score of 8.
        assertEquals(8, tilesOfCard.size());
        assertEquals("8", text(activity, R.id.score));

        // Then the remembered pairs.
        int moves = 8;
        // Pairs found during the first look are already face up and skipped; each other pair costs
        // one more turn. For example, two lucky pairs leave six turns and a final score of 14.
        for (List<Integer> pair : tilesOfCard.values()) {
            if (!faceUp(activity, pair.get(0))) {
                turn(activity, pair.get(0), pair.get(1), 600);
                moves++;
            }
        }
        // After five seconds the final score is also the best, both shown and stored, the finish
        // view is up and one pack has been added.
        AppHost.wait(5000);
        assertEquals(String.valueOf(moves), text(activity, R.id.score));
        assertEquals(String.valueOf(moves), text(activity, R.id.best_score));
        assertEquals(moves, activity.getStateManager().getStateServiceGameStats().getMemoryBestScore());
        assertTrue(activity.findViewById(R.id.finish_game).isShown());
        assertTrue(shows(activity, activity.getString(R.string.memory_great)));
        assertEquals(packsBefore + 1, packs(activity, null));

        // Playing again resets the score, keeps the best and leaves the first tile without a card.
        click(activity, R.id.play_again);
        AppHost.wait(600);
        assertEquals("0", text(activity, R.id.score));
        assertEquals(String.valueOf(moves), text(activity, R.id.best_score));
        assertTrue(activity.findViewById(R.id.board).isShown());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.hen)).getChildCount());
    }

    @Test
    public void prizeBandsFollowTheScoreTheBestIsTheLowestAndThePrizeOpensAtOnce() {
        MainActivity activity = openMinigames();
        MemoryPresenter presenter = new MemoryPresenter(activity);
        // Expected pack for each score from 10 to 19, in order.
        PackReward[] prizeFor10To19 = {PackReward.JEDI, PackReward.EPISODE_5, PackReward.EPISODE_5, PackReward.EPISODE_2,
                PackReward.EPISODE_2, PackReward.EPISODE_8, PackReward.EPISODE_8, PackReward.REBEL, PackReward.REBEL,
                PackReward.MAND};
        for (int score = 10; score <= 19; score++) {
            String code = prizeFor10To19[score - 10].getPackCode();
            int before = packs(activity, code);
            presenter.addPack(score);
            assertEquals("score " + score, code, presenter.getPackFileName());
            assertEquals("score " + score, before + 1, packs(activity, code));
        }
        // Score 8, below the table, also gets JEDI.
        presenter.addPack(8);
        assertEquals(PackReward.JEDI.getPackCode(), presenter.getPackFileName());

        // The best is the lowest score: 20 after 15 leaves 15, and 12 then replaces it.
        presenter.submitScore(15);
        presenter.submitScore(20);
        assertEquals(15, presenter.getBestScore());
        presenter.submitScore(12);
        assertEquals(12, presenter.getBestScore());

        int jedi = packs(activity, PackReward.JEDI.getPackCode());
        // The current pack name is JEDI from score 8; opening it shows the pack opening screen and
        // leaves one JEDI pack fewer.
        presenter.openPack();
        AppHost.wait(8000);
        assertTrue(screen(activity) instanceof PackOpenFragment);
        assertEquals(jedi - 1, packs(activity, PackReward.JEDI.getPackCode()));
    }
}
