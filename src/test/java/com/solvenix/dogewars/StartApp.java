/*
 * Runs a full start on a fixed 360x640 dp xhdpi screen with native graphics and dumps what a user
 * would see. AppHost.start takes the splash to the main menu, three seconds pass, and then the
 * shown texts are printed and the decor view is drawn into a PNG. The test makes no assertions of
 * its own.
 */
package com.solvenix.dogewars;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvenix.dogewars.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Prints the texts of the main menu and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start().get();
        // Lets delayed work on the main looper run before the screen is read.
        AppHost.wait(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen texts: " + AppHost.visibleTexts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
