/*
 * Wraps a single text string stored in the textContent column, and copies it to and from the
 * protobuf TextInfoMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * content has no default, so it must be supplied at construction.
 */
data class TextInfo(
        @ColumnInfo(name = "textContent")
        var content: String)
    : Serializable {

    fun convertToTextInfoMsg(): SpfImcustom.TextInfoMsg {
        return SpfImcustom.TextInfoMsg().apply {
            content = this@TextInfo.content
        }
    }

    fun convertFromPb(input: SpfImcustom.TextInfoMsg) : TextInfo {
        content = input.content
        return this
    }

    override fun toString(): String {
        return "TextInfo(content='$content')"
    }
}
