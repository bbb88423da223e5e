// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** Playback stalls (true) or goes on (false). */
public interface OnPlayerVideoPlayStatChangedListener {
    void onPlayerVideoPlayPaused(boolean blocking);
}
