package com.solvenix.dogewars;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.TopSheetToaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreDebugTmp {
    @Test
    public void flows() throws Exception {
        MainActivity a = AppHost.start().get();
        AppHost.wait(1000);
        shot(a, "/tmp/coredbg/p0.png");
        ViewPager vp = a.findViewById(R.id.viewpager);
        vp.setCurrentItem(1, false);
        AppHost.wait(500);
        try {
            vp.setCurrentItem(2, false);
            AppHost.wait(500);
            shot(a, "/tmp/coredbg/p2.png");
        } catch (Throwable t) {
            System.out.println("DBG page2 failed: " + t);
        }
        vp.setCurrentItem(1, false);
        AppHost.wait(500);
        shot(a, "/tmp/coredbg/p1.png");
        System.out.println("DBG coins before " + a.getCoins());
        a.findViewById(R.id.codes).performClick();
        AppHost.wait(1500);
        DialogFragment dlg = findDialog(a.getSupportFragmentManager());
        View dv = dlg.getDialog().getWindow().getDecorView();
        shot(dv, "/tmp/coredbg/codes.png");
        ((EditText) dv.findViewById(R.id.edit_text_field)).setText("dogewarsstart");
        dv.findViewById(R.id.ok_button).performClick();
        AppHost.wait(1500);
        shot(dv, "/tmp/coredbg/codes_ok.png");
        System.out.println("DBG coins after " + a.getCoins() + " texts " + AppHost.visibleTexts(dv));
        AppHost.wait(5000);
        ((EditText) dv.findViewById(R.id.edit_text_field)).setText("dogewarsstart");
        dv.findViewById(R.id.ok_button).performClick();
        AppHost.wait(1000);
        System.out.println("DBG again texts " + AppHost.visibleTexts(dv));
        dv.findViewById(R.id.root_dialog_view).performClick();
        AppHost.wait(1500);
        System.out.println("DBG dialog after close: " + findDialog(a.getSupportFragmentManager()));
        a.findViewById(R.id.sound).performClick();
        AppHost.wait(1500);
        dlg = findDialog(a.getSupportFragmentManager());
        shot(dlg.getDialog().getWindow().getDecorView(), "/tmp/coredbg/sound.png");
        dlg.getDialog().getWindow().getDecorView().findViewById(R.id.ok_button).performClick();
        AppHost.wait(1500);
        System.out.println("DBG sound dialog after ok: " + findDialog(a.getSupportFragmentManager()));
        a.showTopSheet(new TopSheetToaster.TopSheetToast("First toast", R.drawable.icon_sound_on, true));
        a.showTopSheet(new TopSheetToaster.TopSheetToast("Second toast", R.drawable.icon_sound_off, true));
        AppHost.wait(1200);
        shot(a, "/tmp/coredbg/toast1.png");
        System.out.println("DBG toast1 " + AppHost.visibleTexts(a.findViewById(R.id.toast_top_sheet)));
        AppHost.wait(3800);
        shot(a, "/tmp/coredbg/toast2.png");
        System.out.println("DBG toast2 " + AppHost.visibleTexts(a.findViewById(R.id.toast_top_sheet)));
        AppHost.wait(5000);
        System.out.println("DBG toast end " + AppHost.visibleTexts(a.findViewById(R.id.toast_top_sheet)));
        a.onBackPressed();
        AppHost.wait(800);
        shot(a, "/tmp/coredbg/back.png");
        System.out.println("DBG back " + AppHost.visibleTexts(a.findViewById(R.id.toast_bottom_sheet)));
    }
    private DialogFragment findDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
            DialogFragment d = findDialog(f.getChildFragmentManager());
            if (d != null) return d;
        }
        return null;
    }
    private void shot(MainActivity a, String p) throws Exception { shot(a.getWindow().getDecorView(), p); }
    private void shot(View v, String p) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream s = new FileOutputStream(new File(p))) { b.compress(Bitmap.CompressFormat.PNG, 100, s); }
    }
}
