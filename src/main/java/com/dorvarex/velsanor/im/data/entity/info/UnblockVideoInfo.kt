/*
 * Holds an unblock-video message's title, content and optional gift, and converts it to and from
 * the OneToOneVideoInviteMsg protobuf. convertFromDB overwrites this object in place and returns
 * it for chaining, while the writer builds a new message on every call.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 解封视频消息javabean
 *
 */
data class UnblockVideoInfo(@ColumnInfo(name = "unblockTitle") var title: String,
                            @ColumnInfo(name = "unblockContent") var content: String,
                            var ungBlockGiftInfo: IMGiftInfo? = null): Serializable {

    /**
     * Replaces any earlier gift with a new IMGiftInfo made from input.giftInfo.
     */
    fun convertFromDB(input: SpfImcustom.OneToOneVideoInviteMsg): UnblockVideoInfo {
        content = input.content
        title = input.title
        ungBlockGiftInfo = IMGiftInfo().convertFromPb(input.giftInfo)
        return this
    }

    fun convertToOneToOneVideoInviteMsg(): SpfImcustom.OneToOneVideoInviteMsg {
        val msg = SpfImcustom.OneToOneVideoInviteMsg()
        msg.title = title
        msg.content = content
        // A null gift leaves msg.giftInfo null.
        msg.giftInfo = ungBlockGiftInfo?.convertToSpfGiftInfo()
        return msg
    }

    override fun toString(): String {
        return "UnblockVideoInfo(title='$title', content='$content', ungBlockGiftInfo=$ungBlockGiftInfo)"
    }


}
