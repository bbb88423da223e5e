// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** The first frame is on screen; costMs since start(). */
public interface OnPlayerFirstVideoFrameShowListener {
    void onPlayerFirstVideoFrameShow(VodPlayer player, int width, int height, int costMs);
}
