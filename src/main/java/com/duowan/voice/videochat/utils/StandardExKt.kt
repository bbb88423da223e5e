/*
 * Helpers for the video chat code: a network check, conversion of several user types into
 * VelsanorUser.UserInfo, and small int-code tests and mappings. toUserInfoList and toUserInfo
 * dispatch on runtime type. Types that carry an extend JSON string start from a Gson-parsed copy
 * of that string, then overwrite the basic profile fields.
 */
@file:JvmName("StandardExKt")

package com.duowan.voice.videochat.utils

import android.content.Context
import android.net.ConnectivityManager
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorUser
import com.google.gson.Gson
import com.yy.liveplatform.proto.nano.LpfUser
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import com.yy.spf.proto.nano.SpfRelationshipchain
import trycatch.TryCatchUtils
import tv.athena.util.AppContext

fun isNetworkAvailable(): Boolean {
    val mgr = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A missing active network counts as unavailable.
    return mgr.activeNetworkInfo?.isConnectedOrConnecting ?: false
}

fun convertUserInfoExtend(extend: String?) : VelsanorUser.UserInfo {
    var userInfo: VelsanorUser.UserInfo? = null
    // If extend is null or the parse leaves userInfo unset, a fresh empty UserInfo is returned, so
    // the result is never null.
    extend?.let {
        val gson = Gson()
        TryCatchUtils.tryCatch({
            userInfo = gson.fromJson(extend, VelsanorUser.UserInfo::class.java)
        })
    }
    return userInfo ?: VelsanorUser.UserInfo()
}

fun toUserInfoList(list: List<Any>?): ArrayList<VelsanorUser.UserInfo> {
    val userInfoList = ArrayList<VelsanorUser.UserInfo>()
    list?.forEach {
        // A ChannelUser is unwrapped to its inner user, and other elements go straight to
        // toUserInfo. Types it does not recognise return null and are dropped.
        val userInfo = when(it) {
            is Lpfm2ClientChannel.ChannelUser -> toUserInfo(it.user)
            else -> toUserInfo(it)
        }
        userInfo ?: return@forEach
        userInfoList.add(userInfo)
    }

    return userInfoList
}

fun toUserInfo(user: Any?): VelsanorUser.UserInfo? {
    // The first matching branch wins. Extend-based branches keep any extra fields from the JSON,
    // but the explicit uid, nickname, avatar, gender and birthday overwrite them.
    return when {
        user is SpfRelationshipchain.UserInfo -> {
            val userInfo = convertUserInfoExtend(user.extend)
            userInfo?.apply {
                uid = user.uid
                nickName = user.nickName
                avatarUrl = user.avatarUrl
                gender = user.gender
                birthday = user.birthday
            }
        }
        user is Lpfm2ClientCommonEntity.UserInfo -> {
            // No birthday is copied for this type.
            val userInfo = VelsanorUser.UserInfo()
            userInfo.uid = user.uid
            userInfo.nickName = user.nickname
            userInfo.avatarUrl =  user.avatarUrl
            userInfo.gender =  user.gender
            userInfo
        }
        user is LpfUser.UserInfo -> {
            val userInfo = convertUserInfoExtend(user.extend)
            userInfo?.apply {
                uid = user.uid
                nickName = user.nickName
                avatarUrl = user.avatarUrl
                gender = user.gender
                birthday = user.birthday
            }
        }
        user is FindYouMission.KissUserInfo -> {
            val userInfo = VelsanorUser.UserInfo()
            userInfo.uid = user.uid
            userInfo.nickName = user.nickName
            userInfo
        }

        user is Lpfm2ClientCommonEntity.UserInfo -> {
            val userInfo = VelsanorUser.UserInfo()
            userInfo.uid = user.uid
            userInfo.nickName = user.nickname
            userInfo.avatarUrl = user.avatarUrl
            userInfo.gender = user.gender
            userInfo
        }
        // A bare String is treated as UserInfo JSON.
        user is String -> {
            val userInfo = convertUserInfoExtend(user)
            userInfo
        }
        else -> null
    }
}

// isPlayTypeTwo
fun isPlayTypeTwo(playType: Int?) : Boolean {
    // Null gives false; 2 gives true and 1 gives false.
    return playType?.equals(2)?: false
}

// isPlayTypeOne
fun Int?.isPlayTypeOne() : Boolean {
    // Null gives false; 1 gives true and 2 gives false.
    return this?.equals(1)?: false
}

/**
 * Maps the two flags to a mode code: both set gives 0, video only gives 2, audio only gives 1, and
 * neither gives 3.
 */
fun getCallModeCode(video: Boolean, audio: Boolean) : Int {
    return when {
        video && audio -> 0
        video && audio == false -> 2

        video == false && audio -> 1
        video == false && audio == false -> 3
        else -> 0
    }
}
