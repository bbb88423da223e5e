/*
 * Implements ChatRoomApi as a registered service by forwarding each call to the PublicScreenImpl
 * inside its ChatRoomViewModel. initConfig must come first: it makes the view model join the room
 * and stores topSid, which every send uses as the target; before that, topSid is 0. Each add
 * method sets the single listener of its kind, so a second add replaces the first, and each remove
 * sets it to null. onClear hands teardown to the view model.
 */
package tv.athena.live.component.business.chatroom

import androidx.lifecycle.Observer
import com.syroren.im.model.id.ChatRoom
import tv.athena.annotation.ServiceRegister
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo
import app.log2.Log2

/**
 * @Description:  公屏聊天室实现
 */
@ServiceRegister(serviceInterface = ChatRoomApi::class)
class ChatRoomImpl : ChatRoomApi {
    var TAG = "ChatRoomImpl"
    /**
     * Assigned once at construction and never replaced, so every forwarding call reaches the same
     * view model and PublicScreenImpl.
     */
    private val mChatRoomViewModel: ChatRoomViewModel? = ChatRoomViewModel()

    var topSid: Long = 0L

    override fun initConfig(topSid :Long, streamerId : Long,isExposeTopSid: Boolean) {
        mChatRoomViewModel?.onCreate(topSid, streamerId, isExposeTopSid)
        // Stored unconditionally, even when the view model's onCreate takes no branch, for example
        // for a repeated or non-positive sid.
        this.topSid = topSid
    }

    override fun observerChatMessageForever(observer: Observer<List<IChatInfo>>) {
        Log2.info(TAG, "observerChatMessageForever ${mChatRoomViewModel?.chatImpl}")
        mChatRoomViewModel?.chatImpl?.observerChatMessageForever(observer)
    }

    override fun removeObserver(observer: Observer<List<IChatInfo>>) {
        Log2.info(TAG, "removeObserver ${mChatRoomViewModel?.chatImpl}")
        mChatRoomViewModel?.chatImpl?.removeObserver(observer)
    }

    override fun sendMessage(type: Int, uid: Long, userName: String, message: String, map: HashMap<String,String>?,callback: ChatRoomCallback?) {
        Log2.info(TAG, "sendMessage topSid = $topSid")
        // A new ChatRoom id is built from the stored topSid on every send.
        mChatRoomViewModel?.chatImpl?.sendMessageWithType(type, uid, ChatRoom(topSid), userName, message, map, callback)
    }

    override fun sendMessageToSelf(type: Int, uid: Long, message: String?, map : HashMap<String,String>?, extra : Any?, callback: ChatRoomCallback?) {
        Log2.info(TAG, "sendMessageToSelf topSid = $topSid")
        // Here the room is passed as the raw topSid, placed before uid, not wrapped in ChatRoom.
        mChatRoomViewModel?.chatImpl?.sendMessageToSelf(type, topSid,uid, message, map, extra, callback)
    }

    override fun addMessageReceiveListener(listener: ChatRoomApi.IReceiveMessageCallback?) {
        mChatRoomViewModel?.chatImpl?.setMessageReceiveListener(listener)
    }

    override fun addSensitiveWordsCallback(callback: ChatRoomApi.ISensitiveWordsCallback?) {
        mChatRoomViewModel?.chatImpl?.setSensitiveWordsCallback(callback)
    }

    override fun addUserChatDisableCallback(callback: ChatRoomApi.IDisableCallback?) {
        mChatRoomViewModel?.chatImpl?.setUserOperateCallback(callback)
    }

    override fun clearChatMessages() {
        mChatRoomViewModel?.chatImpl?.clearChatMessages()
    }

    override fun fetchRoamingMessages(count : Int) {
        mChatRoomViewModel?.chatImpl?.fetchRoamingMessages(count)
    }

    override fun getLastCount(): Int {
        // Falls back to 0 only if the call chain yields null.
        return mChatRoomViewModel?.chatImpl?.getLastCount() ?:0
    }

    override fun ignoreEntranceChannelWaterMessage(flag: Boolean) {
        mChatRoomViewModel?.chatImpl?.ignoreEntranceChannelWaterMessage(flag)
    }    

    override fun onClear() {
        // The local topSid is not reset, so sends after onClear still carry the old sid.
        mChatRoomViewModel?.onDestroy()
    }

    override fun removeMessageRecieveListener() {
        // Removal is done by setting null, the same slot the add method fills.
        mChatRoomViewModel?.chatImpl?.setMessageReceiveListener(null)
    }

    override fun removeSensitiveWordsCallback() {
        mChatRoomViewModel?.chatImpl?.setSensitiveWordsCallback(null)
    }

    override fun removeUserChatDisableCallback() {
        mChatRoomViewModel?.chatImpl?.setUserOperateCallback(null)
    }
}
