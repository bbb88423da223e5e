// Stand-in for the Tencent copyrighted-music SDK (com.tencent.txcopyrightedmedia), which Maven
// Central does not serve: the preload callback.
package com.tencent.txcopyrightedmedia

/** Progress of one song's preload; the callbacks come on a worker thread. */
interface ITXMusicPreloadCallback {
    fun onPreloadStart(musicId: String?, bitrateDefinition: String?)

    /** [progressPercent] from 0 to 1. */
    fun onPreloadProgress(musicId: String?, bitrateDefinition: String?, progressPercent: Float)

    /** [errorCode] 0 = the song is now preloaded. */
    fun onPreloadComplete(musicId: String?, bitrateDefinition: String?, errorCode: Int, errMsg: String?)
}
