// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** Download progress of the media being opened, 0-100. */
public interface OnPlayerLoadingUpdateListener {
    void onLoadingUpdate(VodPlayer player, int progress);
}
