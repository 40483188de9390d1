/*
 * Checks a first start from the user's side: after the splash, the main menu shows the starting
 * coins and its main buttons, the page tabs switch which buttons are shown, and the stored packs
 * hold the starter set.
 */
package com.solvenix.dogewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.myPacks.MyPacksDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToMainMenuWithCoinsAndStarterPacks() {
        MainActivity activity = AppHost.start().get();

        // The count is checked as it is shown, with its digit grouping.
        assertEquals("5 000", ((TextView) activity.findViewById(R.id.suchPointsCount)).getText().toString());
        List<String> texts = AppHost.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Packs") && texts.contains("My cards") && texts.contains("Squad"));

        // The menu's pages: tapping a tab shows that page's buttons.
        AppHost.viewWithText(activity, "More").performClick();
        // One second on the clock lets the page switch finish before the texts are read.
        AppHost.wait(1000);
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Minigames"));
        AppHost.viewWithText(activity, "My Doge").performClick();
        AppHost.wait(1000);
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Missions"));

        MyPacksDao myPacks = new MyPacksDao(activity, activity.getAppManager().getPackDao());
        // Four packs are owned right after the first start.
        assertEquals(4, myPacks.getMyPacksList().size());
    }
}
