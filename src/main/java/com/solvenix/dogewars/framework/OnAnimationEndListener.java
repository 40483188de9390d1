package com.solvenix.dogewars.framework;

import android.animation.Animator;

/**
 * Animator listener for callers that only care about the end.
 */
public abstract class OnAnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public abstract void onAnimationEnd(Animator animator);

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
