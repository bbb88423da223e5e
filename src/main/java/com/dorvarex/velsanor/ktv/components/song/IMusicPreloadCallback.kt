package com.dorvarex.velsanor.ktv.components.song

/** Progress of a song's download (preload) for the listeners of the chose-song service, on the main thread. */
interface IMusicPreloadCallback {
    fun onPreloadStart(musicId: String?, bitrate: String?)

    /** [progress] from 0 to 1. */
    fun onPreloadProgress(musicId: String?, bitrate: String?, progress: Float)

    fun onPreloadComplete(musicId: String?, bitrate: String?, errCode: Int, filePath: String?)

    fun onPreloadError(musicId: String?, bitrate: String?, errorCode: Int, errorMsg: String?)
}
