/*
 * Progress bar that swaps its drawable according to the value each time setProgress is called,
 * before the value itself is applied.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.solvenix.dogewars.R;

public class HpProgressBar extends ProgressBar {
    public HpProgressBar(Context context) {
        super(context);
    }

    public HpProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HpProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The color is chosen before super.setProgress, so the new drawable is already in place
        // when the value is applied.
        setProgressBarColor(progress, this);

        super.setProgress(progress);
    }


    public void setProgressBarColor(int progress,  ProgressBar progressBar) {
        // Change color of progress bar depending on % so we have red, yellow and green bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Above 666 is green, 333 through 666 is yellow and below 333 is red, so 666 itself is
            // yellow. Below Lollipop the drawable is left unchanged.
            if (progress > 666) {
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_bar_health_green));
            } else if (progress >= 333) {
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_bar_health_yellow));
            } else {
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_bar_red));
            }
        }
    }

}
