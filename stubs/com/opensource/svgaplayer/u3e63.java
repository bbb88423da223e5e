// Stand-in for SVGAPlayer (com.opensource.svgaplayer): u3e63 (the app calls it by this name), written from the app's callers.
package com.opensource.svgaplayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Player-wide options, one instance 첚. 齖() is the "clean" option: when true, an
 * SVGAImageView drops its movie as soon as an animation has played out, whatever its
 * clearsAfterStop says.
 */
public final class u3e63 {
    public static final u3e63 첚 = new u3e63();

    private final AtomicBoolean clean = new AtomicBoolean(false);

    private u3e63() {
    }

    public AtomicBoolean 齖() {
        return clean;
    }
}
