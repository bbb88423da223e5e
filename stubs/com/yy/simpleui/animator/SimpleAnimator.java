// Stand-in for the com.yy.simpleui UI library: SimpleAnimator, written from the app's callers.
package com.yy.simpleui.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Chained property animation of one view: SimpleAnimator.animate(v).duration(ms).translationX(a, b).start(). */
public final class SimpleAnimator {

    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300L;
    private AnimatorListener.Start startListener;
    private AnimatorListener.Stop stopListener;
    private AnimatorSet running;

    private SimpleAnimator(View view) {
        this.view = view;
    }

    public static SimpleAnimator animate(View view) {
        return new SimpleAnimator(view);
    }

    public SimpleAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SimpleAnimator translationX(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, values));
        return this;
    }

    public SimpleAnimator onStart(AnimatorListener.Start listener) {
        this.startListener = listener;
        return this;
    }

    public SimpleAnimator onStop(AnimatorListener.Stop listener) {
        this.stopListener = listener;
        return this;
    }

    public SimpleAnimator start() {
        cancel();
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == set) {
                    running = null;
                }
                if (!canceled && stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        running = set;
        set.start();
        return this;
    }

    public void cancel() {
        AnimatorSet set = running;
        running = null;
        if (set != null) {
            set.cancel();
        }
    }
}
