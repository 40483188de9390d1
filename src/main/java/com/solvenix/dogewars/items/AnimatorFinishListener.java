package com.solvenix.dogewars.items;

import android.animation.Animator;

/**
 * Animator listener for callers that only care about the end of an animation. Start, cancel and
 * repeat do nothing; subclasses implement onAnimationEnd and may override the others.
 */
public abstract class AnimatorFinishListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
