// Stand-in for SVGAPlayer (com.opensource.svgaplayer): SVGACallback, written from the app's callers.
package com.opensource.svgaplayer;

/** Playback events of an SVGAImageView. */
public interface SVGACallback {
    /** Playback started from the first frame. */
    void onStart();

    void onPause();

    /** Playback went on from a frame set with stepToFrame / stepToPercentage. */
    void onResume();

    void onRepeat();

    /** startAnimation was called while the view has no movie to play. */
    void onFailure();

    /** The last loop ended (not called when stopped by stopAnimation). */
    void onFinished();

    void onStep(int frame, double percentage);
}
