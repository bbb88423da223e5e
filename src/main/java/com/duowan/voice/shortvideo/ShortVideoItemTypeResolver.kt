/*
 * Picks the list item type for short videos from the home page config: style 1 gives
 * SHORT_VIDEO_OVERSEAS, and any other value gives SHORT_VIDEO.
 */
package com.duowan.voice.shortvideo

import com.duowan.voice.shortvideo.list.bean.ItemType
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager

object ShortVideoItemTypeResolver {
    fun getItemType(): Int {
        val status = DataConfigManager.getPageConfigOrDefault().home.home_shortVideoStyle
        return when (status) {
            1 -> ItemType.SHORT_VIDEO_OVERSEAS.value
            else -> ItemType.SHORT_VIDEO.value
        }
    }
}
