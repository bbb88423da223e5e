package tv.athena.live.component.business.chatroom.core.controller

import android.os.Handler
import android.os.Looper
import app.log2.Log2
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo

/**
 * The public screen's data of one channel session: collects the rows in a [ChatMessageCollection]
 * and hands the new rows and the user count to the listeners on the main thread.
 */
class ChatDataManager {

    var chatMessageCollection: ChatMessageCollection? = null
        private set

    private val listeners = CopyOnWriteArrayList<IChannelDataListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /** How often each user's stream was seen entering the channel in this session. */
    private val enterCounts = HashMap<Long, Int>()

    fun onCreate() {
        chatMessageCollection = ChatMessageCollection()
    }

    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        listeners.clear()
        chatMessageCollection?.clear()
        chatMessageCollection = null
        synchronized(enterCounts) { enterCounts.clear() }
    }

    fun addChannelDataListener(listener: IChannelDataListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeChannelDataListener(listener: IChannelDataListener) {
        listeners.remove(listener)
    }

    fun receiveChatMessage(info: IChatInfo) {
        val collection = chatMessageCollection ?: return
        collection.receiveMessage(info)
        dispatchMessages()
    }

    fun clearChatMessages() {
        chatMessageCollection?.clearChatMessages()
        dispatchMessages()
    }

    fun setChatUserCount(count: Long) {
        runOnMain { listeners.forEach { it.setChatUserCount(count) } }
    }

    /**
     * A stream of [uid] entered the channel of [streamerId]: other users than [myUid] are shown
     * as an entrance line, counted per user.
     */
    fun collectCurrentStreamCount(
        myUid: Long,
        uid: Long,
        userName: String,
        streamerId: Long,
        streamerName: String,
        clientExtend: String
    ) {
        if (uid == 0L || uid == myUid) return
        val count = synchronized(enterCounts) {
            val next = (enterCounts[uid] ?: 0) + 1
            enterCounts[uid] = next
            next
        }
        Log2.info("ChatDataManager", "stream of $uid entered channel of $streamerId ($count)")
        receiveChatMessage(ChatEntranceWaterInfo().apply {
            enterUid = uid
            nikeName = userName
            this.count = count
            extend = clientExtend
        })
    }

    private fun dispatchMessages() {
        runOnMain {
            val messages = chatMessageCollection?.getMessages() ?: return@runOnMain
            listeners.forEach { it.setChatMessageList(messages) }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
