package com.duowan.voice.room.more.settings

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

/**
 * Maps the server record field by field; logoUrl becomes portrait.
 */
fun Lpfm2ClientChannel.RoleUserInfo.toSimpleUserInfo(): SimpleUserInfo {
    return SimpleUserInfo(
        uid = this.userInfo.uid,
        role = this.roleId,
        nickName = this.userInfo.nickName,
        portrait = this.userInfo.logoUrl
    )
}

/**
 * Plain-function form of toSimpleUserInfo.
 */
fun convertUserInfo(u8c: Lpfm2ClientChannel.RoleUserInfo): SimpleUserInfo {
    return u8c.toSimpleUserInfo()
}

/**
 * A room's channel user (the managers and the online list) in the same form: avatarUrl becomes
 * portrait.
 */
fun convertUserInfo(u8c: Lpfm2ClientChannel.ChannelUser): SimpleUserInfo {
    return SimpleUserInfo(
        uid = u8c.user.uid,
        role = u8c.roleId,
        nickName = u8c.user.nickname,
        portrait = u8c.user.avatarUrl
    )
}
