/*
 * Carries a rich text message's toast text, tips text and id as a Serializable bean, with the two
 * texts stored under column names that differ from the property names.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * 富文本消息的的JavaBean
 *
 */
data class RichTextInfo (@ColumnInfo(name = "richTextToast") var toast: String,
                             @ColumnInfo(name = "richTextTips") var tipsText: String,
                             var richTextId: Long): Serializable {
    override fun toString(): String {
        return "RichTextInfo(toast='$toast', tipsText='$tipsText', richTextId=$richTextId)"
    }


}
