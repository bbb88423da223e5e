/*
 * Holds the details of a shared room and maps them to and from the protobuf ShareMsg in both
 * directions. Each property is tied to a Room column with a "share" prefix, so the stored column
 * names stay fixed even if a property is renamed.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class ShareInfo(
        @ColumnInfo(name = "shareRoomTitle")
        var roomTitle: String = "",
        @ColumnInfo(name = "shareContent")
        var content: String = "",
        @ColumnInfo(name = "shareRoomImage")
        var roomImage : String = "",
        @ColumnInfo(name = "shareSchemeUri")
        var schemeUri : String = "",
        @ColumnInfo(name = "shareSid")
        var sid : Long = 0L,
        @ColumnInfo(name = "shareRoomType")
        var roomType : Int = 0
) : Serializable {

    /**
     * Overwrites every field of this instance in place and returns the same object, so callers can
     * chain it onto a fresh ShareInfo().
     */
    fun convertFromPb(input: SpfImcustom.ShareMsg): ShareInfo {
        content = input.content
        roomTitle = input.roomTitle
        roomImage = input.roomImage
        schemeUri = input.schemeUri
        sid = input.sid
        roomType = input.roomType
        return this
    }

    /**
     * Builds a new ShareMsg on each call; the this@ShareInfo labels are needed because the message
     * has fields with the same names.
     */
    fun convertToShareMsg() : SpfImcustom.ShareMsg {
        return SpfImcustom.ShareMsg().apply {
            content =this@ShareInfo.content
            roomTitle = this@ShareInfo.roomTitle
            roomImage = this@ShareInfo.roomImage
            schemeUri = this@ShareInfo.schemeUri
            sid = this@ShareInfo.sid
            roomType = this@ShareInfo.roomType

        }
    }

    /**
     * roomType is left out of this text.
     */
    override fun toString(): String {
        return "ShareInfo(content='$content', roomTitle='$roomTitle', roomImage='$roomImage', schemeUri='$schemeUri', sid=$sid)"
    }


}
