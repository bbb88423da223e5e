package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * 高亮消息: normalText with highlightReplaceText as placeholder; each placeholder is followed by
 * the body of the same index (highLightInfoBodyList).
 */
data class HighLightInfo(
    @ColumnInfo(name = "highLightNormalText")
    var normalText: String = "",
    @ColumnInfo(name = "highLightReplaceText")
    var highlightReplaceText: String = "",
    var highLightInfoBodyList: MutableList<HighLightInfoBody>? = null
) : Serializable
