/*
 * An autocomplete text field that handles the back key itself before the input method sees it, and
 * that shows or hides the soft keyboard on request. A tracked back press, down then up without
 * cancellation, clears focus and hides the keyboard rather than letting back reach the input
 * method. setImeVisibility records in imeShowPending a show request made while the input method is
 * not active for this view.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class SearchAutoComplete extends AppCompatAutoCompleteTextView {

    public SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set when a show was requested but the input method was not active; any later hide or
     * successful show clears it.
     */
    public boolean imeShowPending;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.i("smok", "onKeyPreIme:  " + keyCode + " " + event.getAction() + " " + event.getRepeatCount());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first down of back is consumed and tracked so the matching up can be recognized;
            // repeated downs fall through to the superclass.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Log.i("smok", "onKeyPreIme 2");
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    Log.i("smok", "onKeyPreIme 3");
                    state.startTracking(event, this);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                Log.i("smok", "onKeyPreIme 4");
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    Log.i("smok", "onKeyPreIme 5");
                    state.handleUpEvent(event);
                }
                // Only a tracked, uncanceled press clears focus and hides the keyboard; any other
                // back up goes to the superclass.
                if (event.isTracking() && !event.isCanceled()) {
                    Log.i("smok", "onKeyPreIme 6");
                    clearFocus();
                    setImeVisibility(false);
                    return true;
                }
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Sets the IME visibility, or marks the show as pending if the input method is not active yet.
     *
     * @param visible  Set to true if the IME should be visible.
     */
    public void setImeVisibility(final boolean visible) {
        Log.i("smok", "setImeVisibility:  " + visible);
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (!visible) {
            imeShowPending = false;
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } else if (imm.isActive(this)) {
            imeShowPending = false;
            imm.showSoftInput(this, 0);
        } else {
            imeShowPending = true;
        }
    }
}
