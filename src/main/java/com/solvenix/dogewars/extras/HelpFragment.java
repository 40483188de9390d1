/*
 * Runs the help screen as a credits roll that scrolls on its own and can also be dragged or
 * tapped. A linear ObjectAnimator drives the roll's scrollPosition toward 1, with a duration
 * proportional to the distance left, and mScrolling tracks whether that animator is live. A touch
 * listener stops the roll on press, turns vertical drags into position changes, and treats a
 * short, nearly still touch as a tap that restarts the roll only if it was idle before the press.
 */
package com.solvenix.dogewars.extras;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

public class HelpFragment extends FiveDragonsFragment {

    /**
     * Milliseconds for a full roll from position 0 to 1. It is a float, so the product in
     * animateScroll stays in floating point.
     */
    private static final float SCROLL_ANIM_DURATION = 100000;
    private CreditsRollView mCreditsRollView;
    private ValueAnimator mScrollAnimator;
    private boolean mScrolling;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels the animator before the view is destroyed, so it no longer sets scrollPosition
        // on the roll view.
        stopScrollAnimation();
        super.onDestroyView();
    }


    @Override
    protected void initFragment() {
        mCreditsRollView = activity.findViewById(R.id.creditsroll);

        mCreditsRollView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!mScrolling) {

                    Log.i("smok","start animate");
                    animateScroll();
                } else {
                    Log.i("smok","stop scroll");
                    stopScrollAnimation();
                }
            }
        });

        // Starts slightly into the roll, and the first animateScroll runs from here. At 0.02 the
        // duration is 0.98 * 100000 = 98000 ms.
        mCreditsRollView.setScrollPosition(0.02f);

        mCreditsRollView.setOnTouchListener(new View.OnTouchListener() {
            // The last Y seen. It is updated on every move, so each move applies only the change
            // since the previous event.
            float downY;
            // Y of the initial touch, kept unchanged while dragging to detect taps
            float downYstart;
            // Records whether the roll was animating at the press. The press itself stops the
            // roll, so mScrolling is already false by the time of release.
            boolean wasScrolling;
            long timeDown;
            float progressOnClick;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float posX;
                float yUp;

                switch(motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if(mScrolling) {
                            wasScrolling=true;
                            Log.i("smok","stop animation");
                            stopScrollAnimation();
                        } else{
                            wasScrolling=false;
                        }
                        Log.i("smok","action down");
                        downYstart = downY = motionEvent.getY();
                        progressOnClick = mCreditsRollView.getScrollPosition();
                        timeDown = System.currentTimeMillis();

                        // Returning true claims the gesture, so the later MOVE and UP events reach
                        // this listener.
                        return true;

                    case MotionEvent.ACTION_UP:
                        posX = motionEvent.getX();
                        yUp = motionEvent.getY();

                        long timeUp = System.currentTimeMillis();

                        int screenHeight = mCreditsRollView.getHeight();
                        Log.i("smok","action up");
                        // A tap lasts under 300 ms and stays within a twentieth of the view height
                        // of the press point, using integer division: at height 1000 the movement
                        // must be below 50 px. A tap on an idle roll starts it, and a tap on a
                        // running roll leaves it stopped.
                        if(timeUp-timeDown< 300  && Math.abs(yUp-downYstart)<screenHeight/20){
                            Log.i("smok","perforem click: "+(timeUp-timeDown));
                            if(!wasScrolling) {
                                Log.i("smok","start animate");
                                animateScroll();
                            } else {
                                Log.i("smok","stop scroll");
                                stopScrollAnimation();
                            }
                        }

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float newY = motionEvent.getY();
                        // Dragging five view heights moves the roll through its whole range of
                        // 1.0. At height 800 the distance is 4000, so moving the finger up 400 px
                        // adds 0.1 to the position, and moving it down subtracts.
                        float scrollDistance= mCreditsRollView.getHeight()*5f;
                        mCreditsRollView.setScrollPosition(progressOnClick+(downY - newY)/scrollDistance);
                        downY=newY;
                        // Re-read from the view, so the next move builds on the value the view
                        // actually holds.
                        progressOnClick = mCreditsRollView.getScrollPosition();
                        Log.i("smok", "onTouch: "+progressOnClick);
                        return true;

                    default:
                        return false;

                }

            }
        });
        animateScroll();
    }

    private void animateScroll() {
        mScrolling = true;
        mScrollAnimator = ObjectAnimator.ofFloat(mCreditsRollView, "scrollPosition", mCreditsRollView.getScrollPosition(), 1f);
        // The duration scales with the distance left, so the speed is the same wherever the roll
        // resumes. From 0.5 it runs 50000 ms.
        mScrollAnimator.setDuration((long) ((1f - mCreditsRollView.getScrollPosition()) * SCROLL_ANIM_DURATION));
        mScrollAnimator.setInterpolator(new LinearInterpolator());
        mScrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mScrolling = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mScrollAnimator.start();
    }

    private void stopScrollAnimation() {
        // The null check makes repeated stops harmless. Dropping the reference lets animateScroll
        // build a fresh animator next time.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }
}
