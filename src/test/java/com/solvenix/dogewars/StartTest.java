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

        assertEquals("5 000", ((TextView) activity.findViewById(R.id.suchPointsCount)).getText().toString());
        List<String> texts = AppHost.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Packs") && texts.contains("My cards") && texts.contains("Squad"));
        MyPacksDao myPacks = new MyPacksDao(activity, activity.getAppManager().getPackDao());
        assertEquals(4, myPacks.getMyPacksList().size());
    }
}
