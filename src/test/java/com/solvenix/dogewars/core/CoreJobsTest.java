/*
 * Runs the main menu and app-wide services on a started MainActivity as a user would: navigation
 * and Back, top-sheet goal notices, the tutorial path, the sound dialog and music, code
 * redemption, the store and page links, and the banner slot. Shared helpers are static and
 * package-visible. tap and screen work on the fragment container when it is visible and on the
 * menu content otherwise, and every click helper advances the host clock one second.
 * startReturning writes the tutorial flag into the "gameStats" preferences before the activity is
 * created; start leaves the tutorial to run. player binds to BackgroundSoundService and reads its
 * private mediaPlayer field by reflection.
 */
package com.solvenix.dogewars.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.achievements.AchievementTypeProgressDao;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.TopSheetBehavior;
import com.solvenix.dogewars.music.BackgroundSoundService;
import com.solvenix.dogewars.music.SoundVolumeStateService;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSeekBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The main menu's jobs and the app's own services, run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    // ---- helpers: what a user does and sees ----

    /** A fresh install, started; the user looks at the menu for a second. */
    static ActivityController<MainActivity> start() {
        // One second of host time lets the menu finish laying out and animating.
        ActivityController<MainActivity> app = AppHost.start();
        AppHost.wait(1000);
        return app;
    }

    /** A player who has finished the tutorial before; nothing else is stored. */
    static ActivityController<MainActivity> startReturning() {
        // Committed before start, so the activity reads the flag when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("gameStats", 0).edit()
                .putInt("tutorialFinished", 1).commit();
        return start();
    }

    /** Taps a button of the screen on show (the menu when no screen is open). */
    static void tap(MainActivity a, int id) {
        // The container is taken when visible, so ids shared by the menu and an open screen
        // resolve to the screen's view.
        View shown = a.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE
                ? a.findViewById(R.id.fragment_container) : a.findViewById(R.id.main_menu_content_fragment);
        shown.findViewById(id).performClick();
        AppHost.wait(1000);
    }

    static void back(MainActivity a) {
        a.onBackPressed();
        AppHost.wait(1000);
    }

    /** The screen on show: the open presenter's fragment, or "menu". */
    static String screen(MainActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The menu and the fragment container must always be shown one at a time; both or neither
        // fails here.
        boolean menu = a.findViewById(R.id.main_menu_content_fragment).getVisibility() == View.VISIBLE;
        assertEquals(menu, a.findViewById(R.id.fragment_container).getVisibility() != View.VISIBLE);
        return menu ? "menu" : f.getClass().getSimpleName();
    }

    static String topBar(MainActivity a) {
        return ((TextView) a.findViewById(R.id.suchPointsCount)).getText().toString();
    }

    static List<String> texts(MainActivity a) {
        return AppHost.visibleTexts(a.getWindow().getDecorView());
    }

    /** The content of the dialog on show, wherever in the fragments it was opened. */
    static View dialog(MainActivity a) {
        // Returns null when no dialog is shown, which lets tests assert a dialog has closed.
        DialogFragment d = findDialog(a.getSupportFragmentManager());
        return d == null ? null : d.getDialog().getWindow().getDecorView();
    }

    private static DialogFragment findDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Searches child fragment managers depth first; the first dialog found is returned.
            DialogFragment d = f instanceof DialogFragment ? (DialogFragment) f : findDialog(f.getChildFragmentManager());
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    static void more(MainActivity a) {
        // The More tab is found by its label text.
        AppHost.viewWithText(a, a.getString(R.string.core_tab_more)).performClick();
        AppHost.wait(1000);
    }

    /** The music service's current player, reached as any client of the service would bind to it. */
    static MediaPlayer player(MainActivity a) throws Exception {
        // An array because the anonymous connection may only capture an effectively final local.
        IBinder[] binder = new IBinder[1];
        a.bindService(new Intent(a, BackgroundSoundService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        // Idling the looper delivers onServiceConnected before the binder is read.
        AppHost.idle();
        Object service = ((BackgroundSoundService.LocalBinder) binder[0]).getServiceInstance();
        // The player is a private field, reached by reflection.
        Field field = BackgroundSoundService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(service);
    }

    static void openGridItem(MainActivity a, int gridId) {
        GridView grid = a.findViewById(R.id.fragment_container).findViewById(gridId);
        // Opens the first item with the adapter's own id for it.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        AppHost.wait(1000);
    }

    // ---- one test a job ----

    @Test
    public void menuButtonsOpenTheirScreensAndBackReturnsScreenByScreen() throws InterruptedException {
        MainActivity a = startReturning().get();
        // Page-one tiles and their expected fragment names, matched by index; my_ships and
        // my_cards both open InventoryCardsFragment.
        int[] page1 = {R.id.packs, R.id.grid_mypacks, R.id.my_ships, R.id.my_cards, R.id.exchange, R.id.my_squad};
        List<String> screens1 = Arrays.asList("PackMenuFragment", "MyPacksFragment", "InventoryCardsFragment",
                "InventoryCardsFragment", "UpgraderDrawFragment", "ChooseTeamFragment");
        for (int i = 0; i < page1.length; i++) {
            tap(a, page1[i]);
            assertEquals(screens1.get(i), screen(a));
            back(a);
            assertEquals("menu", screen(a));
        }
        // The other six tiles are on the second page of the menu.
        more(a);
        int[] page2 = {R.id.rewards, R.id.ranks, R.id.stats, R.id.minigames, R.id.multisell, R.id.help};
        List<String> screens2 = Arrays.asList("DailyRewardsFragment", "AchievementsFragment", "GameStatsFragment",
                "MinigamesFragment", "MultisellFragment", "HelpFragment");
        for (int i = 0; i < page2.length; i++) {
            tap(a, page2[i]);
            assertEquals(screens2.get(i), screen(a));
            back(a);
            assertEquals("menu", screen(a));
        }
        // Two screens deep, Back walks back one screen at a time.
        tap(a, R.id.minigames);
        tap(a, R.id.memory);
        assertEquals("MemoryFragment", screen(a));
        back(a);
        assertEquals("MinigamesFragment", screen(a));
        back(a);
        assertEquals("menu", screen(a));
        // At the root: one Back shows the hint, a second one within two seconds closes the app.
        a.onBackPressed();
        AppHost.wait(600);
        // The hint appears in the custom toast text.
        assertEquals(a.getString(R.string.tap_back_to_exit), ((TextView) a.findViewById(R.id.toast_text)).getText().toString());
        Thread.sleep(2100); // the interval is measured on the wall clock
        // After more than two seconds the earlier Back no longer counts, so this one only shows
        // the hint again.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        AppHost.wait(600);
        // A Back within two seconds of the previous one finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void reachedGoalsShowInTheTopSheetOneAfterAnother() {
        MainActivity a = startReturning().get();
        // Three battle goals (10, 50, 100 wins) are reached at once.
        new EventService(a).setObjective(AchievementType.FAST_BATTLES, 100);
        View sheet = a.findViewById(R.id.toast_top_sheet);
        TextView text = a.findViewById(R.id.top_toast_text);
        ImageView image = a.findViewById(R.id.top_toast_image);
        List<String> shown = new ArrayList<>();
        // Polls 60 times 250 ms, fifteen seconds, noting each notice text once while the sheet is
        // fully expanded and at rest.
        for (int i = 0; i < 60; i++) {
            AppHost.wait(250);
            if (TopSheetBehavior.from(sheet).getState() == TopSheetBehavior.STATE_EXPANDED && sheet.getTranslationY() == 0) {
                assertNotNull(image.getDrawable());
                if (!shown.contains(text.getText().toString())) {
                    shown.add(text.getText().toString());
                }
            }
        }
        // The three goals show in order, each in its own turn of the sheet.
        assertEquals(Arrays.asList(a.getString(R.string.achievement_desc_15), a.getString(R.string.achievement_desc_16),
                a.getString(R.string.achievement_desc_17)), shown);
        assertEquals(TopSheetBehavior.STATE_HIDDEN, TopSheetBehavior.from(sheet).getState());
    }

    @Test
    public void tutorialLeadsThroughPacksMyPacksSquadAndTheFirstBattle() {
        MainActivity a = start().get();
        assertTrue(texts(a).contains(a.getString(R.string.tutorial1)));
        assertArrowOn(a, R.id.packs);
        tap(a, R.id.packs);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial2)));
        tap(a, R.id.free);
        // Thirty seconds of host time for the free pack's opening to play out.
        AppHost.wait(30000);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial_open_1)));
        // Sell all is hidden while the tutorial leads the pack opening.
        assertEquals(View.GONE, a.findViewById(R.id.button_sell_all).getVisibility());
        tap(a, R.id.button_next);
        AppHost.wait(30000);
        tap(a, R.id.button_next);
        AppHost.wait(30000);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial3)));
        back(a);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial4)));
        back(a);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial5)));
        assertArrowOn(a, R.id.grid_mypacks);
        tap(a, R.id.grid_mypacks);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial_open_my_pack)));
        openGridItem(a, R.id.my_packs_gridview);
        AppHost.wait(30000);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial_back_to_my_packs)));
        back(a);
        back(a);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial_to_battle)));
        assertArrowOn(a, R.id.my_squad);
        tap(a, R.id.my_squad);
        assertTrue(texts(a).contains(a.getString(R.string.tutorial_build_team)));
        // Each squad slot is filled with the first card offered, in the slot order the tutorial
        // asks for.
        for (int slot : new int[]{R.id.card3, R.id.card1, R.id.card4, R.id.card5, R.id.card2}) {
            tap(a, slot);
            openGridItem(a, R.id.gridview);
        }
        assertTrue(texts(a).contains(a.getString(R.string.tutorial_click_offline_battle)));
        tap(a, R.id.start_battle_button);
        assertEquals(TutorialPhase.CLICK_ATTACK, a.getTutorialPhase());
        // Each turn the user taps the targets of the chosen attack: enemies, or own cards for a heal.
        int[] portraits = {R.id.upper_portrait1, R.id.upper_portrait2, R.id.upper_portrait3, R.id.upper_portrait4,
                R.id.upper_portrait5, R.id.lower_portrait1, R.id.lower_portrait2, R.id.lower_portrait3,
                R.id.lower_portrait4, R.id.lower_portrait5};
        // Up to 200 turns; each turn every portrait is tapped, so whatever targets the chosen
        // attack needs get hit.
        for (int turn = 0; turn < 200 && a.isTutorialActive(); turn++) {
            for (int portrait : portraits) {
                a.findViewById(R.id.fragment_container).findViewById(portrait).performClick();
            }
            AppHost.wait(5000);
        }
        assertEquals(TutorialPhase.FINISHED, a.getTutorialPhase());
        List<String> end = texts(a);
        // Winning or losing the first battle both end the tutorial.
        assertTrue(end.toString(), end.contains(a.getString(R.string.tutorial_finish_victory))
                || end.contains(a.getString(R.string.tutorial_finish_lost)));
        assertTrue(a.getStateManager().getStateServiceGameStats().wasTutorialFinished());
        AppHost.wait(10000);
        back(a);
        back(a);
        assertEquals("menu", screen(a));
        // After leaving the battle no tutorial hint remains on the menu.
        assertTutorialOverlaysGone(a);
    }

    /** The middle of the menu's tutorial arrow lies on the tile that the hint names. */
    private static void assertArrowOn(MainActivity a, int tileId) {
        View tile = a.findViewById(tileId);
        // The arrow lives three parents above the tile.
        View arrow = ((View) tile.getParent().getParent().getParent()).findViewById(R.id.arrow);
        int[] tileAt = new int[2];
        int[] arrowParentAt = new int[2];
        tile.getLocationOnScreen(tileAt);
        ((View) arrow.getParent()).getLocationOnScreen(arrowParentAt);
        // Arrow centre in screen coordinates: its parent's screen position plus the arrow's offset
        // plus half its size.
        float x = arrowParentAt[0] + arrow.getX() + arrow.getWidth() / 2f;
        float y = arrowParentAt[1] + arrow.getY() + arrow.getHeight() / 2f;
        // The centre must lie strictly inside a tile that has been laid out.
        assertTrue(tile.getWidth() > 0 && x > tileAt[0] && x < tileAt[0] + tile.getWidth()
                && y > tileAt[1] && y < tileAt[1] + tile.getHeight());
    }

    static void assertTutorialOverlaysGone(MainActivity a) {
        List<String> shown = texts(a);
        // None of the menu's tutorial hints may still be shown.
        for (int id : new int[]{R.string.tutorial1, R.string.tutorial5, R.string.tutorial_to_battle, R.string.tutorial_menu2}) {
            assertFalse(shown.contains(a.getString(id)));
        }
    }

    @Test
    public void exitTutorialDialogEndsTheTutorialEarly() {
        MainActivity a = start().get();
        tap(a, R.id.packs);
        // Back during the tutorial asks whether to leave it instead of closing the screen.
        back(a);
        View exit = dialog(a);
        assertTrue(AppHost.visibleTexts(exit).contains(a.getString(R.string.tutorial_are_you_sure_exit)));
        exit.findViewById(R.id.ok_button).performClick();
        AppHost.wait(1000);
        assertEquals("menu", screen(a));
        assertFalse(a.isTutorialActive());
        // Confirming ends the tutorial and stores it as finished.
        assertTrue(a.getStateManager().getStateServiceGameStats().wasTutorialFinished());
        assertTutorialOverlaysGone(a);
    }

    @Test
    public void soundDialogStoresVolumesAppliesMusicAndSwitchesTheIcon() throws Exception {
        MainActivity a = startReturning().get();
        more(a);
        ImageView icon = a.findViewById(R.id.sound_image);
        // A fresh start shows the sound-on icon.
        assertEquals(R.drawable.icon_sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(a, R.id.sound);
        View d = dialog(a);
        slide(d.findViewById(R.id.sound_bar), 40);
        assertEquals(40, SoundVolumeStateService.getSoundVolume(a));
        // 40 stored gives a player volume of 0.2, half of 40%.
        assertEquals(0.2f, shadowOf(player(a)).getLeftVolume(), 0.001f);
        slide(d.findViewById(R.id.sound_bar), 0);
        // With music at 0 but effects still on, the icon stays on.
        assertEquals(R.drawable.icon_sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        slide(d.findViewById(R.id.effects_bar), 0);
        assertEquals(0, SoundVolumeStateService.getEffectsVolume(a));
        // The icon switches to off once both bars are at 0.
        assertEquals(R.drawable.icon_sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.ok_button).performClick();
        AppHost.wait(1000);
        assertNull(dialog(a));
    }

    /** A drag of the bar to the given value, as the user's finger does it. */
    private static void slide(SeekBar bar, int value) {
        ShadowSeekBar shadow = shadowOf(bar);
        // Start and stop of tracking wrap the change, as a drag does, so handlers run on release
        // as well.
        shadow.getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(value);
        shadow.getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void musicPlaysEveryTrackPausesWithTheAppAndFadesForAPackOpening() throws Exception {
        ActivityController<MainActivity> app = startReturning();
        MainActivity a = app.get();
        // Music plays from start and stops while the activity is paused.
        assertTrue(player(a).isPlaying());
        app.pause();
        assertFalse(player(a).isPlaying());
        app.resume();
        assertTrue(player(a).isPlaying());
        // Each track lasts a minute here; ten tracks span a whole round (the round in progress is
        // the service's static state, left by earlier tests), so all five play.
        HashSet<Integer> tracks = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            // The resource now loaded, one per minute of host time.
            tracks.add(shadowOf(player(a)).getSourceResId());
            AppHost.wait(60000);
            assertTrue(player(a).isPlaying());
        }
        assertEquals(new HashSet<>(Arrays.asList(R.raw.t1, R.raw.t2, R.raw.t3, R.raw.t4, R.raw.t5)), tracks);
        tap(a, R.id.packs);
        tap(a, R.id.free);
        AppHost.wait(1500);
        // Opening a pack fades the music out.
        assertFalse(player(a).isPlaying());
        AppHost.wait(30000);
        back(a);
        AppHost.wait(1500);
        // Back from the pack opening brings the music back.
        assertTrue(player(a).isPlaying());
        // Faded back in to the background level: half of the stored music volume.
        assertEquals(0.5f, shadowOf(player(a)).getLeftVolume(), 0.001f);
    }

    @Test
    public void redeemCodeRefusesEmptyUnknownAndUsedCodesAndGrantsOnce() {
        MainActivity a = startReturning().get();
        // Pack count before any code, to check the one pack a code grants.
        int packs = new MyPacksDao(a, a.getAppManager().getPackDao()).getMyPacksList().size();
        more(a);
        tap(a, R.id.codes);
        View d = dialog(a);
        EditText field = d.findViewById(R.id.edit_text_field);
        // A blank code and an unknown code each give their own message.
        assertEquals(a.getString(R.string.insert_code), redeem(d, "  "));
        assertEquals(a.getString(R.string.wrong_code), redeem(d, "NOSUCHCODE"));
        // Lower-case entry of the code is accepted.
        field.setText("dogewarsstart");
        d.findViewById(R.id.ok_button).performClick();
        AppHost.wait(1000);
        assertTrue(AppHost.visibleTexts(d.findViewById(R.id.dialog_content2)).contains("1 000 Credits"));
        // 5000 plus the 1000 credits, shown with a space between thousands; the field is emptied
        // after success.
        assertEquals("6 000", topBar(a));
        assertEquals("", field.getText().toString());
        AppHost.wait(6000);
        // The same code in upper case counts as already used, and no coins are added.
        assertEquals(a.getString(R.string.code_used_already), redeem(d, "DOGEWARSSTART"));
        assertEquals(6000, a.getCoins());
        // This code grants a pack instead of credits.
        redeem(d, "HelloThere");
        assertEquals(packs + 1, new MyPacksDao(a, a.getAppManager().getPackDao()).getMyPacksList().size());
        // Two successful codes have been counted toward the goal.
        assertEquals(2, new AchievementTypeProgressDao(a).getObjectiveCount(AchievementType.CODES_CLAIMED));
    }

    /** Types the text, taps Redeem and returns the message the dialog shows. */
    private static String redeem(View dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edit_text_field)).setText(code);
        dialog.findViewById(R.id.ok_button).performClick();
        AppHost.wait(1000);
        // The message is read before it disappears.
        String message = ((TextView) dialog.findViewById(R.id.toast_text)).getText().toString();
        // Six more seconds let the message clear, so the next call starts with none showing.
        AppHost.wait(6000);
        return message;
    }

    @Test
    public void rateOpensTheStorePageAndRewardsOnceOnReturn() {
        ActivityController<MainActivity> app = startReturning();
        MainActivity a = app.get();
        more(a);
        // Rating twice opens the store both times.
        for (int i = 0; i < 2; i++) {
            tap(a, R.id.rate);
            Intent store = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
            // Leaving the app and coming back is what triggers the reward check.
            app.pause().stop();
            app.restart().start().resume();
            AppHost.wait(3000);
            // 6 000 after both returns: 1000 credits granted only once.
            assertEquals("6 000", topBar(a));
        }
    }

    @Test
    public void instagramButtonOpensThePage() {
        MainActivity a = startReturning().get();
        more(a);
        tap(a, R.id.insta);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page opens through the Instagram app scheme.
        assertTrue(page.getDataString(), page.getDataString().startsWith("instagram://"));
    }

    @Test
    public void bannerSlotFollowsTheStoredDirection() {
        // Written to the default preferences before start, so the activity picks the slot when it
        // is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("direction", false).commit();
        MainActivity a = startReturning().get();
        ViewGroup down = a.findViewById(R.id.ad_view_container_down);
        assertEquals(View.GONE, a.findViewById(R.id.ad_view_container_up).getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
        // The banner is placed in the lower container and the upper one is hidden.
        assertTrue(down.getChildAt(0) instanceof AdView);
        // The debug coins item grants nothing while ads are on.
        shadowOf(a).clickMenuItem(R.id.action_coins);
        assertEquals(5000, a.getCoins());
    }
}
