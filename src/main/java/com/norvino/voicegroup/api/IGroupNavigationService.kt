/*
 * Entry points that open group chat screens. gotoGroupChatActivity and toChoiceUserActivity each
 * come as a short form and a fuller form. The fuller gotoGroupChatActivity adds a mode and a
 * ResultReceiver for results, and the fuller toChoiceUserActivity adds a Bundle of extras.
 * Candidate users are passed as one uids String, while preselected users are a nullable
 * List<Long>.
 */
package com.norvino.voicegroup.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import androidx.fragment.app.FragmentActivity

/**
 * 语音群聊模块对外提供的跳转服务
 */
interface IGroupNavigationService {

    /**
     * 启动群聊入口
     */
    fun gotoGroupChatActivity(context: Context, groupId: String, extra: String? = "")

    /**
     * 带mode参数启动群聊
     */
    fun gotoGroupChatActivity(
        context: Context,
        groupId: String,
        mode: Int,
        extra: String?,
        resultReceiver: ResultReceiver?
    )

    /**
     * 跳转邀请页
     */
    fun gotoInviteActivity(topActivity: Context)

    /**
     * 跳转选择用户页
     */
    fun toChoiceUserActivity(
        context: Context,
        title: String,
        uids: String,
        multiSelect: Boolean,
        selectedUids: List<Long>?,
        includeSelf: Boolean
    )

    /**
     * 跳转选择用户页，附带额外参数
     */
    fun toChoiceUserActivity(
        context: Context,
        title: String,
        uids: String,
        multiSelect: Boolean,
        selectedUids: List<Long>?,
        includeSelf: Boolean,
        extras: Bundle?
    )

    /**
     * 跳转到群详情
     */
    fun toGroupDetailActivity(context: Context, groupId: String, ownerId: Long)

    /**
     * Accepts null, so callers can pass whatever top activity they have, even none.
     */
    fun isGroupChatBaseActivityOnTop(topActivity: Activity?): Boolean

    /**
     * 跳转申请加入的列表
     */
    fun toApplyManagerActivity(context: Context)

    /**
     * 跳转到广场tab
     */
    fun toSquareActivity(context: Context)

    /**
     * Needs a FragmentActivity, unlike the Context-based calls here.
     */
    fun toSendRedPackets(context: FragmentActivity)
}
