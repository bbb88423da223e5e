/*
 * Playback callbacks keyed by video url. Every method is an empty open default, so a subclass
 * overrides only the events it needs.
 */
package com.duowan.voice.shortvideo

/**
 * Video playback callback
 */
abstract class VideoPlaybackCallback {

    open fun onPrepared(videoUrl: String) {}

    open fun onProgress(videoUrl: String, value: Int, max: Int) {}

    open fun onBuffering(videoUrl: String, percent: Int, total: Int) {}

    open fun onStart(videoUrl: String) {}

    open fun onError(videoUrl: String, what: Int, reason: String) {}

    open fun onScale(videoUrl: String, width: Float, height: Float) {}
}
