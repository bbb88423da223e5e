package com.duowan.voice.shortvideo.list.bean

/**
 * Row types of the short-video grid; [value] is the item type the paging adapter keys its holders
 * by, so every constant needs its own value.
 */
enum class ItemType(val value: Int) {
    SHORT_VIDEO(0),
    SHORT_VIDEO_OVERSEAS(1),
}
