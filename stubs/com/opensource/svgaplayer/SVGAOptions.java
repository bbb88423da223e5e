// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the player-wide options, written from the app's callers.
package com.opensource.svgaplayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Player-wide options, one instance INSTANCE. getClean() is the "clean" option: when true, an
 * SVGAImageView drops its movie as soon as an animation has played out, whatever its
 * clearsAfterStop says.
 */
public final class SVGAOptions {
    public static final SVGAOptions INSTANCE = new SVGAOptions();

    private final AtomicBoolean clean = new AtomicBoolean(false);

    private SVGAOptions() {
    }

    public AtomicBoolean getClean() {
        return clean;
    }
}
