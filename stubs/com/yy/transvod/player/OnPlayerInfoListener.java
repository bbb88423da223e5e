// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** Facts about the media: type 0 download speed (bytes/s), 2 file size (bytes), 3 duration (ms). */
public interface OnPlayerInfoListener {
    void onPlayerInfo(VodPlayer player, int type, long value);

    void onPlayerVideoQualityChange(String quality);

    void onPlayerVideoSizeUpdate(VodPlayer player, int width, int height);
}
