package com.solvenix.dogewars.minigames;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.myPacks.MyPack;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import org.robolectric.shadows.ShadowDialog;

/** What the minigame tests share: a phone-sized start and a user's taps, swipes and looks. */
abstract class MinigamesUi {

    /** The app from its start on the README's phone, the player past the tutorial, at the minigames menu. */
    static MainActivity openMinigames() {
        MainActivity activity = AppHost.start().get();
        activity.setTutorialPhase(TutorialPhase.FINISHED);
        click(activity, R.id.minigames);
        return activity;
    }

    static void click(MainActivity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A tap, then time for the navigation guard (250 ms) and short animations. */
    static void click(View view) {
        view.performClick();
        AppHost.wait(400);
    }

    static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        AppHost.wait(400);
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static boolean shows(MainActivity activity, String text) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    static String text(MainActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger down at one point and up at another. */
    static void touch(View view, float x1, float y1, float x2, float y2) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static int packs(MainActivity activity, String code) {
        int count = 0;
        for (MyPack pack : new MyPacksDao(activity, activity.getAppManager().getPackDao()).getMyPacksList()) {
            if (code == null || pack.packCode.equals(code)) {
                count += pack.quantity;
            }
        }
        return count;
    }
}
