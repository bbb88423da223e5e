package com.dorvarex.velsanor.im.data.entity.info

import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 家族消息盒子: what the sender and the receiver each see (columns as MIGRATION_26_27 adds them).
 */
data class FamilyGroupBox(
    var boxShowSend: String? = null,
    var boxShowReceive: String? = null,
    var boxRichTextContentSend: String? = null,
    var boxRichTextContentReceive: String? = null
) : Serializable {

    fun convert2Msg(): SpfImcustom.FamilyGroupBox = SpfImcustom.FamilyGroupBox().also {
        it.boxShowSend = boxShowSend ?: ""
        it.boxShowReceive = boxShowReceive ?: ""
        it.boxRichTextContentSend = boxRichTextContentSend ?: ""
        it.boxRichTextContentReceive = boxRichTextContentReceive ?: ""
    }
}
