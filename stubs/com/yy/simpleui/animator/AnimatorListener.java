// Stand-in for the com.yy.simpleui UI library: AnimatorListener, written from the app's callers.
package com.yy.simpleui.animator;

/** Listeners of SimpleAnimator. */
public final class AnimatorListener {

    private AnimatorListener() {
    }

    public interface Start {
        void onStart();
    }

    /** Called when the animation has run to its end (not when cancelled). */
    public interface Stop {
        void onStop();
    }
}
