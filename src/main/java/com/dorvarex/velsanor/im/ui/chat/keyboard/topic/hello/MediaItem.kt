/*
 * Describes one media attachment with its size, duration and addresses, and holds the item-type
 * codes.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import java.io.Serializable

/**
 * media content item.
 */
data class MediaItem(
    var type: Int = 0,
    var url: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var duration: Int = 0,
    var remote: String = "",
    var coverUrl: String = ""
) : Serializable{
    /**
     * Type codes read by ImQuickReplyAdapter, where 0 means mixed.
     */
    companion object{
        const val TYPE_MIX = 0
        const val TYPE_TEXT = 1
        const val TYPE_AUDIO = 2
        const val TYPE_PIC = 3
        const val TYPE_VIDEO = 4
    }
}
