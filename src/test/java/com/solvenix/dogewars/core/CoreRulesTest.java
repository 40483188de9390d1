package com.solvenix.dogewars.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.CodesUtils;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

/** The rules the core jobs rest on: the code check, the coin hash check and the Back timing. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void codeCheckIgnoresCaseAndThePlayerSuffixOfPublicCodes() throws Exception {
        assertEquals("DOGEPOWER", CodesUtils.checkCode("dogepower", "a1b2c").code);
        // Text from the first X on is the player suffix; a public code takes any suffix.
        assertEquals("DOGEPOWER", CodesUtils.checkCode("DogePowerX1A2B3", "a1b2c").code);
        assertEquals("DOGEPOWER", CodesUtils.checkCode("DOGEPOWERX", "a1b2c").code);
        assertNull(CodesUtils.checkCode("DOGEPOWE", "a1b2c"));
        assertNull(CodesUtils.checkCode("XDOGEPOWER", "a1b2c"));
        assertNull(CodesUtils.checkCode("DOGEPOWER1", "a1b2c"));

        // A private code is the code, X and the first five hex digits of SHA-1 of code + player id.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest("CODEA1B2C".getBytes("UTF-8"));
        String hex = String.format("%02x%02x%02x", digest[0], digest[1], digest[2]).substring(0, 5);
        assertEquals("CODEX" + hex.toUpperCase(), CodesUtils.generateCode("CODE", "a1b2c"));
        assertEquals(CodesUtils.generateCode("CODE", "a1b2c"), CodesUtils.generateCode("CODE", "A1B2C"));
        assertNotEquals(CodesUtils.generateCode("CODE", "a1b2c"), CodesUtils.generateCode("CODE", "a1b2d"));
    }

    @Test
    public void storedCoinsAreTrustedOnlyWithTheirHash() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences coins = context.getSharedPreferences("coins", Context.MODE_PRIVATE);
        assertEquals(5000, read(context));
        StateManager state = new StateManager(context);
        state.readState();
        state.getStateServiceCoins().addCoins(2500);
        assertEquals(7500, read(context));

        // Coins edited without their hash fall back to the start balance.
        coins.edit().putLong("coins_long", 999999).commit();
        assertEquals(5000, read(context));
        coins.edit().putLong("coins_long", 7500).putInt("deviceID", 12345).commit();
        assertEquals(5000, read(context));

        // A spend below zero stores 0 with a matching hash.
        state.readState();
        state.getStateServiceCoins().addCoins(-6000);
        assertEquals(0, state.getStateServiceCoins().getCoins());
        assertEquals(0, read(context));
    }

    private static long read(Context context) {
        StateManager state = new StateManager(context);
        state.readState();
        return state.getStateServiceCoins().getCoins();
    }

    @Test
    public void backRightAfterOpeningAScreenStillReturnsToThePreviousOne() {
        MainActivity a = CoreJobsTest.startReturning().get();
        CoreJobsTest.more(a);
        CoreJobsTest.tap(a, R.id.minigames);
        // Back while the new screen slides in, well within the 250 ms that block a second tap.
        a.findViewById(R.id.fragment_container).findViewById(R.id.memory).performClick();
        a.onBackPressed();
        AppHost.wait(1000);
        assertEquals("MinigamesFragment", CoreJobsTest.screen(a));
        a.onBackPressed();
        AppHost.wait(1000);
        assertEquals("menu", CoreJobsTest.screen(a));
        // Two buttons tapped at once open one screen.
        a.findViewById(R.id.stats).performClick();
        a.findViewById(R.id.help).performClick();
        AppHost.wait(1000);
        assertEquals("GameStatsFragment", CoreJobsTest.screen(a));
        a.onBackPressed();
        AppHost.wait(1000);
        assertEquals("menu", CoreJobsTest.screen(a));
    }
}
