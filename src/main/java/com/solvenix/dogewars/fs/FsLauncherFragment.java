/*
 * Hosts the libGDX game FSGame inside an Android fragment. onCreateView builds the game from two
 * parts. One is a FlappyShip made from the chosen ship's image file name plus ".png" and its
 * bounds. The other is a ShipGameManager that forwards every submitted score to the host
 * interface.
 */
package com.solvenix.dogewars.fs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.solvenix.dogewars.flappystarfighter.FSGame;
import com.solvenix.dogewars.flappystarfighter.FlappyShip;

public class FsLauncherFragment extends AndroidFragmentApplication {

    private FsLauncherFragmentInterface activityInterface;

    public static FsLauncherFragment newInstance(FsLauncherFragmentInterface activityInterface) {
        FsLauncherFragment fragment = new FsLauncherFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment restored by the system has no interface and therefore no ship, so no game is
        // started; no view is returned in place of a game view.
        if (activityInterface == null) {
            return null;
        }

        // getInventoryShip is called twice here, for the file name and for the bounds, and its
        // ship field is read directly, so it must return a ship whenever this view is created.
        return initializeForView(new FSGame(new FSGame.ShipGameManager() {
            @Override
            public void submitScore(int score) {
                activityInterface.submitScore(score);
            }
        }, new FlappyShip(activityInterface.getInventoryShip().ship.fileName+".png",activityInterface.getInventoryShip().ship.getBounds())));
    }

    public interface FsLauncherFragmentInterface {
        void submitScore(int score);

        InventoryShip getInventoryShip();
    }
}
