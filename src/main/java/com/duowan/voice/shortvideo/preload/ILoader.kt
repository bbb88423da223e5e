/*
 * Contract for a loader that tracks one current URL and its start time.
 */
package com.duowan.voice.shortvideo.preload

interface ILoader {

    fun stop(url: String, stopDownload: Boolean)

    fun startNext(url: String)

    fun current(): Pair<String, Long>
}
