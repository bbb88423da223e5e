/*
 * Holds the log tag that NormalQueue passes to its Log.e calls.
 */
package com.duowan.voice.shortvideo.download

internal object DownloaderTag {
    val tag : String = "VDownloader"
}
