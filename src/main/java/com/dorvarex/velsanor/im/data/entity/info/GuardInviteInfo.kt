package com.dorvarex.velsanor.im.data.entity.info

import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 守护邀请: an invitation to become the sender's guardian (stored as JSON, MsgTypeConverts).
 * Flags are 1/0; guardGifts and guardPrivilegeImage are JSON lists (gift prices, image urls).
 */
data class GuardInviteInfo(
    var inviteDay: Int = 0,
    var guardEnableNew: Int = 0,
    var guardType: Int = 0,
    var guardLevelName: String? = null,
    var guardLevelDesc: String? = null,
    var guardLeftDay: Int = 0,
    var guardSender: Int = 0,
    var guardPrivilegeImage: String? = null,
    var guardGifts: String? = null,
    var guardInviteGift: IMGiftInfo? = null
) : Serializable {

    fun convertFromPb(
        inviteDay: Int,
        enableNew: Boolean,
        type: Int,
        levelName: String?,
        levelDesc: String?,
        leftDay: Int,
        sender: Boolean,
        privilegeImage: Array<String>?,
        gifts: LongArray?,
        inviteGiftInfo: SpfImcustom.GiftInfo?
    ): GuardInviteInfo = apply {
        this.inviteDay = inviteDay
        guardEnableNew = if (enableNew) 1 else 0
        guardType = type
        guardLevelName = levelName
        guardLevelDesc = levelDesc
        guardLeftDay = leftDay
        guardSender = if (sender) 1 else 0
        guardPrivilegeImage = privilegeImage?.let { JsonUtil2.toJson(it.toList()) }
        guardGifts = gifts?.let { JsonUtil2.toJson(it.toList()) }
        guardInviteGift = inviteGiftInfo?.let { IMGiftInfo().convertFromPb(it) }
    }

    fun convertToGiftInviteMsg(): SpfImcustom.GuardInviteMsg = SpfImcustom.GuardInviteMsg().also {
        it.inviteDay = inviteDay
        it.enableNew = guardEnableNew == 1
        it.type = guardType
        it.levelName = guardLevelName ?: ""
        it.levelDesc = guardLevelDesc ?: ""
        it.leftDay = guardLeftDay
        it.sender = guardSender == 1
        it.privilegeImage = JsonUtil2.parseJsonList(guardPrivilegeImage, String::class.java).toTypedArray()
        it.lorriTecList = JsonUtil2.parseJsonList(guardGifts, Long::class.javaObjectType).toLongArray()
        it.inviteGiftInfo = guardInviteGift?.convertToSpfGiftInfo()
    }
}
