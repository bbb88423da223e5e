// Stand-in for the transvod video SDK (not served by any registry): a player callback.
package com.yy.transvod.player;

/** How far (in ms of media) the cache reaches, and when the whole file is in the cache. */
public interface OnPlayerCachePositionUpdateListener {
    void onPlayerCachePositionUpdate(VodPlayer player, long cachePositionMs);

    void onPlayerCacheWriteToDiskCompleted(VodPlayer player, String path);
}
