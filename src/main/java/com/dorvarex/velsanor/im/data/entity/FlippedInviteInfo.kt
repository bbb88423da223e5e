/*
 * Holds an invite's title, photo URL, content, skip link and subtitle as mutable Room columns
 * prefixed flipped, each starting as an empty string. It converts to and from
 * SpfImcustom.InviteMsg and can also be filled from SpfImdock.SendInviteImMsgResp. Either source
 * fills the same five fields. Both fill methods mutate this instance and return it, so whichever
 * one is called last decides every value.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfImdock
import java.io.Serializable

class FlippedInviteInfo : Serializable {
    @ColumnInfo(name = "flippedTitle") var title: String = ""
    @ColumnInfo(name = "flippedPhotoUrl") var photoUrl: String = ""
    @ColumnInfo(name = "flippedContent") var content: String = ""
    @ColumnInfo(name = "flippedSkipLink") var skipLink: String = ""
    @ColumnInfo(name = "flippedSubTitle") var subTitle: String = ""

    /**
     * The message spells the field skiplink, which is stored here as skipLink.
     */
    fun covertFromPb(input : SpfImcustom.InviteMsg) : FlippedInviteInfo {
        this.title = input.title
        this.content = input.content
        this.photoUrl = input.photoUrl
        this.skipLink = input.skiplink
        this.subTitle = input.subTitle
        return this
    }

    /**
     * Builds a new InviteMsg, writing fields with the same mapping that covertFromPb reads.
     */
    fun covertToInviteMsg() : SpfImcustom.InviteMsg {
        val inviteMsg = SpfImcustom.InviteMsg()
        inviteMsg.title = this.title
        inviteMsg.content = this.content
        inviteMsg.photoUrl = this.photoUrl
        inviteMsg.skiplink = this.skipLink
        inviteMsg.subTitle = this.subTitle
        return inviteMsg
    }

    /**
     * Labels the text HeartChatInviteInfo, not the class name.
     */
    override fun toString(): String {
        return "HeartChatInviteInfo(title='$title', photoUrl='$photoUrl', content='$content', skipLink='$skipLink', subTitle='$subTitle')"
    }

    /**
     * Overload for the send response, using the same field mapping as the InviteMsg reader; all
     * five fields are overwritten.
     */
    fun covertFromPb(input: SpfImdock.SendInviteImMsgResp): FlippedInviteInfo {
        this.title = input.title
        this.content = input.content
        this.photoUrl = input.photoUrl
        this.skipLink = input.skiplink
        this.subTitle = input.subTitle
        return this
    }
}
