/*
 * Defines the public-screen chat room contract: configure it with a top sid and streamer id, then
 * send messages to the room or only to the local user. Callers register listeners for incoming
 * messages, sensitive-word results and mute state, and observe the message list through an
 * androidx Observer. They can also fetch roaming messages and tear everything down with onClear.
 * Each remove method takes no argument, so it clears whatever listener of that kind is set.
 */
package tv.athena.live.api.chatroom

import androidx.lifecycle.Observer
import tv.athena.live.api.channel.ChatRoomCallback

/**
 * @Description:  公屏聊天室
 */
interface ChatRoomApi {
    fun initConfig(topSid :Long, streamerId : Long,isExposeTopSid: Boolean = true)
    fun addMessageReceiveListener(callback: IReceiveMessageCallback?)
    fun addSensitiveWordsCallback(callback: ISensitiveWordsCallback?)
    fun addUserChatDisableCallback(callback: IDisableCallback?)
    /**
     * sendMessage targets the room and needs a user name; sendMessageToSelf takes no user name but
     * allows a null message and an extra value of any type.
     */
    fun sendMessage(type: Int, uid : Long, userName: String, message: String, map: HashMap<String,String>? , callback: ChatRoomCallback?)
    fun sendMessageToSelf(type: Int, uid : Long, message: String?, map : HashMap<String,String>?, extra : Any?, callback: ChatRoomCallback?)
    fun removeMessageRecieveListener()
    fun removeSensitiveWordsCallback()
    fun removeUserChatDisableCallback()
    fun clearChatMessages()
    fun observerChatMessageForever(observer: Observer<List<IChatInfo>>)
    fun removeObserver(observer: Observer<List<IChatInfo>>)
    fun fetchRoamingMessages(count: Int)
    fun getLastCount(): Int
    fun ignoreEntranceChannelWaterMessage(flag: Boolean)
    fun onClear()
    interface IReceiveMessageCallback {
        fun onReceiveMessage(senderId: Int, uid : Long, msgId: Long, userName: String?, message: String?, map: HashMap<String, String>?)
    }
    interface ISensitiveWordsCallback {
        fun onSensitiveWords(success: Boolean)
    }
    interface IDisableCallback {
        fun onUserMuted(model: Boolean)
    }
}
