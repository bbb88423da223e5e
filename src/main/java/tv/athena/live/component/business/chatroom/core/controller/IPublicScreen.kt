/*
 * Declares the public-screen contract for one chat channel. An implementation is set up by
 * onCreate with a top and sub sid and released by onDestroy; it sends messages and delivers chat
 * lists to androidx Observers of List<IChatInfo>. It also takes callbacks for floating-window
 * messages, sensitive words and user operations, and accepts channel data listeners. The channel
 * user count is exposed both as a value and as an observable.
 */
package tv.athena.live.component.business.chatroom.core.controller

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.syroren.im.model.id.ChatRoom

import java.util.HashMap

import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo

interface IPublicScreen {

    /**
     * 清除聊天消息
     */
    fun clearChatMessages()

    /**
     * 接收浮窗消息
     */
    fun setMessageReceiveListener(listener: ChatRoomApi.IReceiveMessageCallback?)

    /**
     * 接收敏感词
     */
    fun setSensitiveWordsCallback(callback : ChatRoomApi.ISensitiveWordsCallback?)

    /**
     * 接收用户操作回调
     */
    fun setUserOperateCallback(callback : ChatRoomApi.IDisableCallback?)

    /**
     * 监听消息
     */
    fun observerChatMessageForever(observer: Observer<List<IChatInfo>>)

    /**
     * 取消注册观察者
     */
    fun removeObserver(observer: Observer<List<IChatInfo>>)

    /**
     * 添加频道数据监听器
     */
    fun addChannelDataListener(listener: IChannelDataListener)

    /**
     * 删除频道数据监听器
     */
    fun removeChannelDataListener(listener: IChannelDataListener)

    /**
     * 初始化数据
     * @param topSid 主sid
     * @param subSid 子sid
     */
    fun onCreate(topSid: Long, subSid: Long, userPushMsg: Boolean = true)

    /**
     * 释放数据
     */
    fun onDestroy()

    /**
     * 发送文本消息
     * @param type 消息类型
     * @param uid 用户id
     * @param sid 子频道sid
     * @param content 文本消息
     * @param extend 透传字段
     * @param data 数据
     * @param callback 发送文本消息
     */
    fun sendMessageToSelf(
        type: Int,
        uid: Long,
        sid: Long,
        content: String?,
        extend: HashMap<String, String>?,
        data: Any?,
        callback: ChatRoomCallback?
    )

    /**
     * Unlike sendMessageToSelf, this addresses a ChatRoom instead of a sid, requires non-null
     * content, and carries a plain extra string besides the extend map.
     */
    fun sendMessageWithType(
            type: Int,
            uid: Long,
            chatRoom: ChatRoom,
            content: String,
            extra: String,
            extend : HashMap<String, String>?,
            callback: ChatRoomCallback?
    )

    /**
     * 获取用户数
     */
    val chatUserCount: Long

    /**
     * 设置用户数
     */
    fun setChatUserCount(count : Long)


    fun ignoreEntranceChannelWaterMessage(ignore : Boolean)

    fun setChatMessageList(messageList:List<IChatInfo>)

    /**
     * 允许再次接收聊天消息
     */
    fun setCanReceiveChatmessageAgain()

    /**
     * The argument is a device sequence number, the same kind of value getLastCount reports.
     */
    fun fetchRoamingMessages(deviceSeq : Int)

    /**
     * 返回最新消息的deviceseq
     */
    fun getLastCount() : Int

    /**
     * 获取用户数
     */
    fun observeChannelUserCount(lifecycleOwner: LifecycleOwner, observer: Observer<Long>)

    /**
     * This overload takes no LifecycleOwner, so the observer is not tied to any lifecycle.
     */
    fun observeChannelUserCount(observer: Observer<Long>)
}
