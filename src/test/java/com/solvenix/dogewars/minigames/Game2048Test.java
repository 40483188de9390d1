/*
 * Tests the 2048 minigame both through the screen and through Board and the reward classes
 * directly. The long UI test reads the board back from the drawables on the 16 cells and swipes
 * with touch gestures. It checks that moves add tiles, that undo works once, that the game
 * survives leaving the screen, the reward tiers, and that finishing pays tiles out as cards. A
 * second UI test seeds a stuck board into BoardSharedPreferences before opening the game. The
 * logic tests check Board's merge and scoring rules, and that Game2048DrawService picks cards
 * inside each tier's overall range.
 */
package com.solvenix.dogewars.minigames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.game2048.BoardSharedPreferences;
import com.solvenix.dogewars.game2048.Game2048DrawService;
import com.solvenix.dogewars.game2048.Reward2048;
import com.solvenix.dogewars.game2048.Rewards2048Presenter;
import com.solvenix.dogewars.game2048.logic.Board;
import com.solvenix.dogewars.game2048.logic.SwipeType;
import com.solvenix.dogewars.items.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Game2048Test extends MinigamesUi {

    /** The board as drawn: each of the 16 cells shows the image game_N of its tile, here as N (0 = empty). */
    private static int[] shownTiles(MainActivity activity) {
        // Cells are the first 16 children of mainView in order; a cell whose first child has no
        // background counts as empty and stays 0.
        ViewGroup board = activity.findViewById(R.id.mainView);
        int[] tiles = new int[16];
        for (int cell = 0; cell < 16; cell++) {
            Drawable image = ((ViewGroup) board.getChildAt(cell)).getChildAt(0).getBackground();
            if (image != null) {
                // Robolectric records the resource a drawable was loaded from; its entry name
                // "game_N" yields N, e.g. game_3 gives 3.
                String name = activity.getResources().getResourceEntryName(shadowOf(image).getCreatedFromResId());
                tiles[cell] = Integer.parseInt(name.substring("game_".length()));
            }
        }
        return tiles;
    }

    private static int sum(int[] tiles) {
        int sum = 0;
        for (int tile : tiles) {
            sum += tile;
        }
        return sum;
    }

    /**
     * Counts the nonzero cells, i.e. the tiles present.
     */
    private static int count(int[] tiles) {
        int count = 0;
        for (int tile : tiles) {
            count += tile == 0 ? 0 : 1;
        }
        return count;
    }

    /** Swipes across the board (right, down, left, up for 0..3) and lets the move play out. */
    private static void swipe(MainActivity activity, int direction) {
        // Each row holds start x, start y, end x and end y on mainView; index 0 drags from 50 to
        // 500 at y 300, a right swipe. The one-second wait lets the move and its new tile finish.
        float[][] moves = {{50, 300, 500, 300}, {300, 50, 300, 500}, {500, 300, 50, 300}, {300, 500, 300, 50}};
        float[] move = moves[direction];
        touch(activity.findViewById(R.id.mainView), move[0], move[1], move[2], move[3]);
        AppHost.wait(1000);
    }

    @Test
    public void swipesMergeTilesSurviveLeavingUndoOnceAndFinishIntoCards() {
        MainActivity activity = openMinigames();
        click(activity, R.id.game_2048);
        AppHost.wait(1000);
        int[] tiles = shownTiles(activity);
        // A fresh game shows two tiles totalling 4.
        assertEquals(4, sum(tiles));
        assertEquals(2, count(tiles));

        // Each move that changes the board keeps the tiles' total and adds one new 2 or 4.
        int[] beforeLast = tiles;
        // Fourteen swipes cycle right, down, left and up. Moves that change nothing are passed
        // over; for each one that does, the total must grow by exactly 2 or 4. beforeLast keeps
        // the board from before the latest such move for the undo check.
        for (int move = 0; move < 14; move++) {
            int[] before = shownTiles(activity);
            swipe(activity, move % 4);
            int[] after = shownTiles(activity);
            if (!java.util.Arrays.equals(before, after)) {
                int added = sum(after) - sum(before);
                assertTrue("added " + added, added == 2 || added == 4);
                beforeLast = before;
            }
        }
        tiles = shownTiles(activity);
        // Fewer tiles than half their total means the average shown value is above 2, e.g. 4, 4
        // and 2 sum to 10 with 3 < 5.
        assertTrue(count(tiles) < sum(tiles) / 2);
        assertTrue(Integer.parseInt(text(activity, R.id.score)) > 0);

        // One undo restores the board from before the last changing move; a second is refused with
        // the can't-undo message.
        click(activity, R.id.undoButton);
        assertArrayEquals(beforeLast, shownTiles(activity));
        click(activity, R.id.undoButton);
        assertTrue(shows(activity, activity.getString(R.string.cant_undo_move)));

        tiles = shownTiles(activity);
        String score = text(activity, R.id.score);
        // Leaving and reopening the game brings back the same board and score.
        back(activity);
        click(activity, R.id.game_2048);
        assertArrayEquals(tiles, shownTiles(activity));
        assertEquals(score, text(activity, R.id.score));

        click(activity, R.id.rewardsButton);
        ListView tiers = activity.findViewById(R.id.striker_list);
        // The rewards list has 17 tiers, one of them shown with the overall range 45 to 47.
        assertEquals(17, tiers.getAdapter().getCount());
        assertTrue(shows(activity, activity.getString(R.string.card_overall2, "45", "47")));
        back(activity);

        tiles = shownTiles(activity);
        int cards = activity.getAppManager().getInventoryCardService().getInventoryList().size();
        // Finishing and confirming adds one card per tile on the board, shows the new-cards
        // message and clears the saved board.
        click(activity, R.id.finishGameButton);
        click(activity, R.id.yesButton);
        AppHost.wait(3000);
        assertEquals(cards + count(tiles), activity.getAppManager().getInventoryCardService().getInventoryList().size());
        assertTrue(shows(activity, activity.getString(R.string.you_have_new_cards)));
        assertNull(new BoardSharedPreferences(activity).deserializeBoard());

        // A further finish press leaves a fresh game with two tiles and score 0.
        click(activity, R.id.finishGameButton);
        AppHost.wait(1000);
        assertEquals(2, count(shownTiles(activity)));
        assertEquals("0", text(activity, R.id.score));
    }

    @Test
    public void noMoveLeftEndsTheGameAndEveryTileBecomesACard() {
        MainActivity activity = openMinigames();
        // A saved game, one gap left: after a swipe right the new tile fills it and nothing can move.
        Board saved = new Board();
        // A saved game with score 120 and a single empty cell in the bottom-right corner.
        saved.setState(new int[][]{{1, 2, 1, 2}, {3, 4, 3, 4}, {5, 2, 1, 2}, {3, 4, 3, 0}}, 120, 7);
        new BoardSharedPreferences(activity).serializeBoard(saved);
        int cards = activity.getAppManager().getInventoryCardService().getInventoryList().size();

        click(activity, R.id.game_2048);
        assertEquals("120", text(activity, R.id.score));
        // After the swipe right the game-over text shows; confirming pays one card for each of the
        // 16 cells and records 120 as the best score.
        swipe(activity, 0);
        AppHost.wait(1500);
        assertTrue(activity.findViewById(R.id.gameOverText).isShown());
        click(activity, R.id.okButton);
        AppHost.wait(3000);
        assertEquals(cards + 16, activity.getAppManager().getInventoryCardService().getInventoryList().size());
        assertEquals(120, activity.getStateManager().getStateServiceGameStats().get2048BestScore());
    }

    @Test
    public void swipeMergesEqualPairsOnceFromTheEdgeAndScoresTheMergedTiles() {
        Board board = new Board();
        // Merges start from the edge being swiped toward, and a merged tile does not merge again
        // in the same swipe, so row 0's four 1s become 2, 2 rather than 3. Each merge scores 2 to
        // the power of the new value: row 0 gives 4 + 4, row 1 gives 4, row 2's two 2s give 8, and
        // row 3 only slides.
        board.setState(new int[][]{{1, 1, 1, 1}, {1, 1, 1, 0}, {2, 0, 2, 3}, {0, 0, 0, 4}}, 0, 1);
        board.swipe(SwipeType.SWIPE_LEFT);
        assertArrayEquals(new int[][]{{2, 2, 0, 0}, {2, 1, 0, 0}, {3, 3, 0, 0}, {4, 0, 0, 0}}, board.getBoard());
        assertEquals(4 + 4 + 4 + 8, board.getPoints());

        // Swiping down, column 0 (2, 2, 3, 4) keeps 4 and 3 at the bottom and merges the two 2s
        // into a 3 for 8 more points, while column 1 (2, 1, 3, 0) only slides.
        board.swipe(SwipeType.SWIPE_DOWN);
        assertArrayEquals(new int[][]{{0, 0, 0, 0}, {3, 2, 0, 0}, {3, 1, 0, 0}, {4, 3, 0, 0}}, board.getBoard());
        assertEquals(20 + 8, board.getPoints());
        // All tiles now sit in the left two columns, so left can change nothing while right can.
        assertTrue(!board.canSwipe(SwipeType.SWIPE_LEFT) && board.canSwipe(SwipeType.SWIPE_RIGHT));

        Board full = new Board();
        // A checkerboard of 1s and 2s has no free cell and no equal neighbours, so no swipe is
        // possible. After the corner is cleared, it is the only place a new tile can go, and the
        // test expects a 2 there.
        full.setState(new int[][]{{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}}, 0, 1);
        assertTrue(!full.canSwipe());
        full.getBoard()[3][3] = 0;
        full.drawTwoOrFour(true);
        assertEquals(2, full.getValue(3, 3));
    }

    @Test
    public void eachTileIsPaidWithACardFromItsTier() {
        MainActivity activity = openMinigames();
        Game2048DrawService drawService = new Game2048DrawService(activity.getAppManager().getItemDao());
        List<Reward2048> tiers = new Rewards2048Presenter().get2048RewardsList();
        Random random = new Random(5);
        // Tiles 1 to 17 map to list entries 0 to 16. Twenty draws each from seed 5 make any
        // failure repeatable, and every card's overall must fall inside its tier's inclusive
        // range.
        for (int tile = 1; tile <= 17; tile++) {
            Reward2048 tier = tiers.get(tile - 1);
            for (int draw = 0; draw < 20; draw++) {
                Card card = drawService.drawCardFor2048(random, tile);
                assertTrue("tile " + tile + " card " + card.overall,
                        card.overall >= tier.getOverallOne() && card.overall <= tier.getOverallTwo());
            }
        }
    }
}
