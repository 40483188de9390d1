package com.solvenix.dogewars;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.extras.CreditsRollView;
import com.solvenix.dogewars.extras.HelpPresenter;
import com.solvenix.dogewars.game2048.Game2048Presenter;
import com.solvenix.dogewars.memory.MemoryPresenter;
import com.solvenix.dogewars.ranks.RanksPresenter;
import com.solvenix.dogewars.clothes.MyClothesPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// temporary check of the extras area, removed after use
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExtrasTmpCheck {

    private void shot(MainActivity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println(name + " texts: " + AppHost.visibleTexts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(new File("target/extras_" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void screens() throws Exception {
        MainActivity activity = AppHost.start().get();
        AppHost.wait(2000);
        activity.gotoPresenter(new HelpPresenter());
        AppHost.wait(3000);
        shot(activity, "help");
        CreditsRollView cr = activity.findViewById(R.id.creditsroll);
        System.out.println("roll: pos=" + cr.getScrollPosition() + " h=" + cr.getHeight() + " w=" + cr.getWidth() + " text=" + cr.getText().length() + " shown=" + cr.isShown());
        cr.setScrollPosition(0.3f);
        shot(activity, "help2");
        activity.gotoPresenter(new RanksPresenter(activity));
        AppHost.wait(2000);
        shot(activity, "ranks");
        activity.gotoPresenter(new Game2048Presenter(activity));
        AppHost.wait(3000);
        shot(activity, "2048");
        activity.gotoPresenter(new MemoryPresenter(activity));
        AppHost.wait(2000);
        activity.findViewById(R.id.hen).performClick();
        AppHost.wait(2000);
        shot(activity, "memory");
        activity.gotoPresenter(new MyClothesPresenter(activity));
        AppHost.wait(2000);
        shot(activity, "clothes");
    }
}
