// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** The player moved to state (see VodPlayer's STATE_ constants); desc is the state before. */
public interface OnPlayerStateUpdateListener {
    void onPlayerStateUpdate(VodPlayer player, int state, int desc);
}
