package com.solvenix.dogewars.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows toasts in the top sheet one after another. The sheet takes a toast only while it is
 * hidden, so toasts that arrive while one is showing wait in a queue and none is lost.
 */
public class TopSheetToaster {

    private static final int SHOW_TIME = 3000;

    private final MainActivity mainActivity;
    private final TopSheetBehavior<ViewGroup> behavior;
    private final TextView textView;
    private final ImageView imageView;
    private final Queue<TopSheetToast> queue = new ArrayDeque<>();
    private boolean showing;

    public TopSheetToaster(ViewGroup topSheet, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.behavior = TopSheetBehavior.from(topSheet);
        this.behavior.setState(TopSheetBehavior.STATE_HIDDEN);
        this.textView = topSheet.findViewById(R.id.top_toast_text);
        this.imageView = topSheet.findViewById(R.id.top_toast_image);
    }

    /**
     * May be called from any thread; the toast is queued and shown on the UI thread.
     */
    public void showTopSheet(final TopSheetToast topSheetToast) {
        mainActivity.runOnUiThread(() -> {
            queue.add(topSheetToast);
            if (!showing) {
                showNext();
            }
        });
    }

    private void showNext() {
        TopSheetToast toast = queue.poll();
        if (toast == null || mainActivity.isFinishing()) {
            showing = false;
            return;
        }
        showing = true;
        imageView.setVisibility(toast.showImage ? View.VISIBLE : View.GONE);
        TopToastHelper.showToast(behavior, toast.text, textView, imageView,
                toast.showImage ? toast.imageResId : -1, SHOW_TIME, this::showNext);
    }

    public static class TopSheetToast {
        public final String text;
        public final int imageResId;
        public final boolean showImage;

        public TopSheetToast(String text, int imageResId, boolean showImage) {
            this.text = text;
            this.imageResId = imageResId;
            this.showImage = showImage;
        }
    }
}
