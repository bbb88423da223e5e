/*
 * Holds the mutable parameters that describe which user card to show and in what room context.
 * seatPos defaults to -1 and liveBizType to 21. The nullable Boolean fields can also be null, so
 * readers must handle null as well as true and false.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import com.duowan.voice.videochat.api.ChatParams
import com.velsanor.proto.nano.VelsanorUser

data class UserCardBuilder(
    var mTargetUid: Long = 0L, // 需要查看的目标用户id
    var mWellatoEnterType: String = "0", // 上报进入方式
    var mUserInfo: VelsanorUser.UserInfo? = null, // 查看用户的Info
    var targetUserIsAnchor: Boolean = false, // 查看的用户是否是主播
    var targetUserIsOnMicSeat: Boolean = false, // 查看的用户是否在麦位上
    var seatPos: Int = -1, // 查看的用户麦位位置
    var liveBizType: Int? = 21, // 是否是PK房间，默认普通房间
    var isSameGender: Boolean? = true, // 是否是同性(不同性)
    var isAdmin: Boolean? = false, // 查看用户是是否是管理员
    var isSelfAnchor: Boolean? = false, // 是否是主播本人
    var chatParam: ChatParams? = null, // 聊天相关参数
)
