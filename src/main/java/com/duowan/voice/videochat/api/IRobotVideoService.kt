/*
 * Declares one operation, preloading robot videos, which IVideoChatService inherits.
 */
package com.duowan.voice.videochat.api

interface IRobotVideoService {
    fun preloadRobotVideos()
}
