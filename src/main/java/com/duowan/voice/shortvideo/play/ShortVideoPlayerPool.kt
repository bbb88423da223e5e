package com.duowan.voice.shortvideo.play

/**
 * The players of the full-screen swipe list. They come from [PlayerManager]'s managed pool, so a
 * returned player is reused by the next page and a discarded one is released once unreferenced.
 */
class ShortVideoPlayerPool private constructor() {

    companion object {
        val instance: ShortVideoPlayerPool by lazy { ShortVideoPlayerPool() }
    }

    fun getPlayer(): ShortVideoPlayer = PlayerManager.getInstance().getPlayer(true)

    /** Gives the player back for reuse; null is ignored. */
    fun returnPlayer(player: ShortVideoPlayer?) {
        PlayerManager.getInstance().returnPlayer(player)
    }

    /** Gives the player back without keeping it for reuse; null is ignored. */
    fun discardPlayer(player: ShortVideoPlayer?) {
        PlayerManager.getInstance().discardPlayer(player)
    }
}
