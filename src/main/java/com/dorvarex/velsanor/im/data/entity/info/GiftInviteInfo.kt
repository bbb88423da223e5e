package com.dorvarex.velsanor.im.data.entity.info

import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 礼物邀约: asks the other side for a gift. inviteType 0 is the plain invite; 1 a timed one that
 * ends at endTime.
 */
data class GiftInviteInfo(
    var inviteGift: IMGiftInfo? = null,
    var inviteTitle: String? = null,
    var inviteContent: String? = null,
    var inviteType: Int? = 0,
    var endTime: Long? = 0L
) : Serializable {

    fun convertFromPb(input: SpfImcustom.GiftInviteMsg): GiftInviteInfo = apply {
        inviteGift = input.inviteGiftInfo?.let { IMGiftInfo().convertFromPb(it) }
        inviteTitle = input.inviteTitle
        inviteContent = input.inviteContent
        inviteType = input.inviteType
        endTime = input.endTime
    }

    /** the same fields from a message written with the older schema */
    fun convertFromPb(input: SpfImcustom.GiftInviteMsg18Bug): GiftInviteInfo = apply {
        inviteGift = input.inviteGiftInfo?.let { IMGiftInfo().convertFromPb(it) }
        inviteTitle = input.inviteTitle
        inviteContent = input.inviteContent
        inviteType = input.inviteType
        endTime = input.endTime
    }

    fun convertToGiftInviteMsg(): SpfImcustom.GiftInviteMsg = SpfImcustom.GiftInviteMsg().also {
        it.inviteGiftInfo = inviteGift?.convertToSpfGiftInfo()
        it.inviteTitle = inviteTitle ?: ""
        it.inviteContent = inviteContent ?: ""
        it.inviteType = inviteType ?: 0
        it.endTime = endTime ?: 0L
    }
}
