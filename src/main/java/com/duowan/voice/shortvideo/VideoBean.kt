/*
 * Video fields whose defaults are empty strings and zero numbers.
 */
package com.duowan.voice.shortvideo

data class VideoBean(
    var videoLocalUrl: String = "",
    var videoUrl: String = "",
    var videoCoverUrl: String = "",

    var width: Int = 0,
    var height: Int = 0,
    var duration: Long = 0
)
