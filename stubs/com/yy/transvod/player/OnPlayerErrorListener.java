// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** The media could not be fetched or opened. */
public interface OnPlayerErrorListener {
    void onPlayerError(VodPlayer player, String url, int what, int extra);
}
