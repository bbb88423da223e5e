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
