package com.dorvarex.velsanor.videobeauty.utils

import beauty.BeautyFile
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper

/**
 * 将 BeautyFileWrapper 映射为美颜库使用的 BeautyFile
 */
object BeautyFileMapper {
    fun toBeautyItem(wrapper: BeautyFileWrapper): BeautyFile {
        val type = when (wrapper.groupId) {
            // Groups 290 and 542 map to type 2, and all other groups map to 0.
            290, 542 -> 2
            // same ids as the branch above, so this one never matches
            290, 542 -> 1
            else -> 0
        }

        return BeautyFile(wrapper.id, wrapper.name, type, wrapper.beautyFilePath)
    }

    /**
     * Gives one item per wrapper, in the same order. An empty input gives an empty list.
     */
    fun toBeautyItems(wrappers: List<BeautyFileWrapper>): List<BeautyFile> {
        val list = mutableListOf<BeautyFile>()
        wrappers.forEach {
            list.add(toBeautyItem(it))
        }
        return list
    }
}
