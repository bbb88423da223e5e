// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** The media played to its end: once per loop, and once more when the last loop is over. */
public interface OnPlayerPlayCompletionListener {
    void onPlayerPlayCompletion(VodPlayer player);

    void onPlayerPlayCompletionOneLoop(VodPlayer player);
}
