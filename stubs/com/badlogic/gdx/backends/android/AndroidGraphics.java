// Stand-in for libGDX's Android backend class com.badlogic.gdx.backends.android.AndroidGraphics.
// Built on gdx-backend-headless's MockGraphics (no OpenGL: getGL20() stays null); it reports the host
// view's size and the frame delta measured by AndroidFragmentApplication on the main looper.
package com.badlogic.gdx.backends.android;

import android.view.View;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

public class AndroidGraphics extends MockGraphics {

    private final View view;
    private float deltaTime;

    public AndroidGraphics(View view) {
        this.view = view;
    }

    void setDeltaTime(float deltaTime) {
        this.deltaTime = deltaTime;
    }

    void frameRendered() {
        incrementFrameId();
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    @Override
    public int getHeight() {
        return view.getHeight();
    }

    @Override
    public int getBackBufferWidth() {
        return view.getWidth();
    }

    @Override
    public int getBackBufferHeight() {
        return view.getHeight();
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }
}
