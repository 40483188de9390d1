/*
 * Static helpers for number text, hiding the soft keyboard and tearing down view trees, plus
 * instance helpers that use the held Context to convert dp to pixels and read PNG images from the
 * app's assets. formatNumber and formatCurrency both go through formatPrice, and hideSoftInput
 * goes through hideSoftKeyboard.
 */
package com.solvenix.dogewars.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.solvenix.dogewars.app.GameConfig;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting, keyboard and view helpers, and asset images for one context.
 */
public class ActivityUtils {

    /**
     * Used only by the instance methods; the static helpers take what they need as arguments.
     */
    private final Context context;

    public ActivityUtils(Context context) {
        this.context = context;
    }

    /**
     * Groups thousands with spaces: 1234567 gives "1 234 567".
     */
    public static String formatPrice(long value) {
        // US symbols keep the pattern and digits the same on every device locale; only the
        // grouping separator is swapped for a space.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        // The pattern has no decimals, and negative values keep their sign: -1500 gives "-1 500".
        return new DecimalFormat("#,##0", symbols).format(value);
    }

    public static String formatNumber(long value) {
        return formatPrice(value);
    }

    /**
     * The amount followed by the coins' name, e.g. "1 000 Credits".
     */
    public static String formatCurrency(long value) {
        // The coins' name comes from GameConfig.COINS_NAME.
        return formatPrice(value) + " " + GameConfig.COINS_NAME;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token to hide the keyboard
        // from.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing is done.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideSoftKeyboard(activity);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Removal only works with the same listener object that was added.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Detaches the drawables of a torn-down view tree from their views, so the tree can be
     * collected. Adapter views keep their children, which they do not allow to be removed.
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        // Clearing the callback cuts the drawable's link back to the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are visited before this group empties itself, so the whole subtree is
            // unbound depth first.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                viewGroup.removeAllViews();
            }
        }
    }

    public int dpToPixel(int dp) {
        // Scales by the display density and rounds to the nearest pixel: 16 dp at density 2.0
        // gives 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Loads assets/folder + name + ".png". A missing image gives null, so the view stays empty.
     */
    public Drawable getPngImageFromAsset(String folder, String name) {
        // try-with-resources closes the stream on every path, including the early null return.
        try (InputStream inputStream = context.getAssets().open(folder + name + ".png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream gives null when the file is not a decodable image.
            if (bitmap == null) {
                return null;
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            // A missing or unreadable file is only logged as a warning, and the caller gets null.
            Log.w("smok", "no asset image " + folder + name + ".png");
            return null;
        }
    }
}
