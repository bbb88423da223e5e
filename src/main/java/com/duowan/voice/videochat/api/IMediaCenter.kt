/*
 * Declares how an untyped user object becomes a UserInfo proto and how a live room opens from a
 * Context.
 */
package com.duowan.voice.videochat.api

import android.content.Context

import com.velsanor.proto.nano.VelsanorUser

interface IMediaCenter {
    fun convertUserInfo(user: Any?): VelsanorUser.UserInfo?

    fun toLiveRoom(
        context: Context,
        from: String,
        sid: Long? = 0L,
        position: String? = "-1",
        requestSeat: Boolean? = false,
        showBeautyPrepare: Boolean? = false,
        showGift: Boolean? = false,
        showChatRoom: Boolean? = false,
        liveBzType: Int? = 0,
    )
}
