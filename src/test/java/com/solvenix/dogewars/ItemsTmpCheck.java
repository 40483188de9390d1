package com.solvenix.dogewars;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.view.explosion.ExplosionField;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryItemsPresenter;
import com.solvenix.dogewars.multisell.MultisellPresenter;
import com.solvenix.dogewars.upgrader.UpgraderDrawPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// temporary check of the items area (items helper), removed right after its run
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ItemsTmpCheck {

    private void shot(MainActivity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("ITEMS " + name + " texts: " + AppHost.visibleTexts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(new File("/tmp/items_helper/items_" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void screens() throws Exception {
        MainActivity activity = AppHost.start().get();
        AppHost.wait(2000);
        System.out.println("ITEMS cards: " + activity.getAppManager().getItemDao().getCards().size());
        activity.gotoPresenter(new InventoryItemsPresenter(activity, true));
        AppHost.wait(2000);
        shot(activity, "collection");
        activity.goBack();
        AppHost.wait(1000);
        activity.gotoPresenter(new InventoryItemsPresenter(activity, false));
        AppHost.wait(2000);
        shot(activity, "inventory");
        GridView grid = activity.findViewById(R.id.gridview);
        System.out.println("ITEMS grid items: " + grid.getCount() + " children " + grid.getChildCount());
        if (grid.getChildCount() > 0) {
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            AppHost.wait(2000);
            shot(activity, "dialog");
        }
        ExplosionField field = ExplosionField.attach2Window(activity);
        field.explode(grid);
        AppHost.wait(300);
        shot(activity, "explosion");
        AppHost.wait(1500);
        activity.goBack();
        AppHost.wait(1000);
        activity.goBack();
        AppHost.wait(1000);
        activity.gotoPresenter(new MultisellPresenter(activity));
        AppHost.wait(2000);
        shot(activity, "multisell");
        activity.goBack();
        AppHost.wait(1000);
        InventoryCard card = activity.getAppManager().getInventoryCardService().getInventoryList().get(0);
        activity.gotoPresenter(new UpgraderDrawPresenter(activity, card.inventoryId));
        AppHost.wait(2000);
        shot(activity, "upgrader");
        activity.findViewById(R.id.upgrade_skin_button).performClick();
        AppHost.wait(9000);
        shot(activity, "upgrader_after");
    }
}
