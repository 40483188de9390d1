package com.solvenix.dogewars.framework;

import android.animation.Animator;

/**
 * Animator listener for callers that only care about the start.
 */
public abstract class OnAnimationStartListener implements Animator.AnimatorListener {

    @Override
    public abstract void onAnimationStart(Animator animator);

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
