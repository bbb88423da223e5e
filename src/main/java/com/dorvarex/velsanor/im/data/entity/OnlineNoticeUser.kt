/*
 * Holds a user for the online notice: uid, nickname and a hasClicked flag. The companion builds
 * one from a LoginUserNoticeBean, copying only uid and nickname.
 */
package com.dorvarex.velsanor.im.data.entity

import com.velsanor.proto.nano.VelsanorNotice

/**
 * 在线日报 UserInfo 信息
 */
data class OnlineNoticeUser(
    var uid: Long = 0L,
    var nickname: String = "",
    var hasClicked : Boolean = false
) {

    /**
     * hasClicked is left out of the text, though equals and hashCode still compare it.
     */
    override fun toString(): String {
        return "OnlineNotice(uid=$uid, nickname='$nickname')"
    }

    companion object{
        fun covertFromLoginUserNoticeBean(input: VelsanorNotice.LoginUserNoticeBean): OnlineNoticeUser{
            // hasClicked keeps its default of false.
            return OnlineNoticeUser().also {
                it.uid = input.uid
                it.nickname = input.nickName
            }
        }
    }
}
