/*
 * Contract for setting up and using group chat. Setup takes the context, user, app id, RPC service
 * and environment. Other calls report login and logout, open, join or destroy the channel, and
 * send voice, mention and gift messages. State comes back as a Flow, MutableLiveData, a callback
 * or a suspend result.
 */
package com.norvino.voicegroup.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.irpcservice.IRPCService
import family.FamilySession
import family.GiftInfo2
import family.User2
import kotlinx.coroutines.flow.Flow

interface IGroupChatConfigureService {

    /**
     * env falls back to "prod" when callers omit it, and version may be null.
     */
    fun init(
        context: Context,
        uid: Long,
        appId: Int,
        service: IRPCService,
        version: String?,
        isDebug: Boolean,
        env: String = "prod"
    )

    /**
     * 设置主端登录状态
     */
    fun onAppLogin(uid: Long, token: String, name: String)

    /**
     * 获取群聊频道groupId
     */
    fun getGroupId(): String?

    /**
     * 获取家族会话
     */
    fun getFamilySession(uid: Long): Flow<List<FamilySession>>

    /**
     * 获取申请人数
     */
    fun getApplyNum(): MutableLiveData<Int>

    /**
     * 主端登出
     */
    fun onAppLogout()

    /**
     * 展示群聊开关状态
     */
    fun getGroupChatSwitch(context: Context): Boolean

    /**
     * 获取广场入口详情
     */
    fun getSquareEntranceDetail(callback: (MutableList<String>) -> Unit)

    /**
     * 初始化群聊频道
     */
    fun initGroupChatChannel()

    /**
     * 加入群聊
     */
    fun joinGroupAndEnterRoom(groupId: String, context: Context)

    /**
     * 销毁群聊频道
     */
    fun destroyGroupChatChannel()

    /**
     * 获取礼物盒子
     */
    suspend fun getBoxUrl(): String?

    /**
     * 发送音频数据
     */
    fun sendVoiceMsg(groupId: String, audioLen: Long)

    fun sendAtGroupMessage(uid: Long, name: String)

    /**
     * Receivers must be passed as a java.util.ArrayList, not just any List, and one call can
     * target several users with sendGiftCount gifts.
     */
    fun sendGiftMessage(
        groupId: String,
        info: GiftInfo2,
        sendGiftCount: Int,
        reciversList: java.util.ArrayList<User2>
    )

    /**
     * The title is required, while the context, image and message may each be null.
     */
    fun showConvenePopUpDialog(
        context: FragmentActivity?,
        title: String,
        imgSrc: String?,
        msg: String?
    )

    /**
     * @param uid 被师傅的uid
     */
    fun onMentorSuccess(uid: Long)

    /**
     * 隐藏礼物面板
     */
    fun hideGiftPanel()

    /**
     * 收到师傅相关的推送
     */
    fun onMentorPush(jsonMap: String)

    /**
     * 获取群聊频道owner
     */
    fun getFamilyOwnerUid(): Long?

    /**
     * 获取群聊频道owner用户信息
     */
    fun getFamilyOwnerUser(): User2?
}
