/*
 * Places one cloth image inside a container by scaling its 500-based box to the given pixel size.
 * Callers add several clothes in turn to build a layered portrait; later images draw over earlier
 * ones.
 */
package com.solvenix.dogewars.clothes;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ClothHelper {

    public static void initCloth(Activity activity, ClothDef clothCard, ViewGroup viewGroup, int width, int height) {
        ImageView imageView = new ImageView(activity);
        // cloth geometry is defined on a 500x500 base
        float scaleW = clothCard.getWidth() / 500.0F;
        float scaleH = clothCard.getHeight() / 500.0F;

        // Example: the default skin (388x405) drawn at width 1000 gets a 776-pixel-wide image
        // (388/500 × 1000).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(width * scaleW), Math.round(height * scaleH));
        imageView.setLayoutParams(layoutParams);

        float x = clothCard.getX() / 500.0F;
        float y = clothCard.getY() / 500.0F;

        // Placement uses the top and left margins, so the container must be a RelativeLayout.
        // Example: x = 49 at width 1000 gives a left margin of 98 pixels.
        layoutParams.setMargins(Math.round(width * x), Math.round(height * y), 0, 0);

        imageView.setImageResource(clothCard.getResId());
        viewGroup.addView(imageView);

    }
}
