/*
 * Immutable record of a video's path, dimensions, rotation and duration, with a toString that
 * lists every field.
 */
package com.dorvarex.velsanor.framework.util

data class VideoInfo2(
    val path: String,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val duration: Long,
) {
    override fun toString(): String =
        "VideoInfo(path=$path, width=$width, height=$height, rotation=$rotation, duration=$duration)"
}
