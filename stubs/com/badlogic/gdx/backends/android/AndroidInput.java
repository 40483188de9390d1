// Stand-in for libGDX's Android backend class com.badlogic.gdx.backends.android.AndroidInput.
// Built on gdx-backend-headless's MockInput, but keeps the input processor the game sets, so that
// AndroidFragmentApplication can forward the view's touches to it.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

public class AndroidInput extends MockInput {

    private InputProcessor processor;

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }
}
