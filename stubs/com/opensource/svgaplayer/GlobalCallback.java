// Stand-in for SVGAPlayer (com.opensource.svgaplayer): GlobalCallback, written from the app's callers.
package com.opensource.svgaplayer;

/**
 * App-wide listeners of SVGAParser: setLoadListener sets the one told about every decoded movie
 * (with a note of where it came from), setFailureListener the one told about every decode failure.
 */
public final class GlobalCallback {

    public interface LoadListener {
        void onLoaded(SVGAVideoEntity entity, String msg);
    }

    public interface FailureListener {
        void onFailed(Throwable error, String msg);
    }

    private static volatile LoadListener loadListener;
    private static volatile FailureListener failureListener;

    private GlobalCallback() {
    }

    public static void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public static void setFailureListener(FailureListener listener) {
        failureListener = listener;
    }

    static void notifyLoaded(SVGAVideoEntity entity, String msg) {
        LoadListener listener = loadListener;
        if (listener != null) {
            listener.onLoaded(entity, msg);
        }
    }

    static void notifyFailed(Throwable error, String msg) {
        FailureListener listener = failureListener;
        if (listener != null) {
            listener.onFailed(error, msg);
        }
    }
}
