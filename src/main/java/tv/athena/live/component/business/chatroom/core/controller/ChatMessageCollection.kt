/*
 * Keeps one screen's chat list. receiveMessage appends entries under a lock on mMessageQueue, caps
 * the list at 200 by dropping the oldest, and numbers each BaseChatInfo through chatCount. The
 * dataEnter flag marks a change since the last read, and getMessages hands out the queue once per
 * change. receiveRoamingMessages puts history ahead of the live entries, and a translate entry
 * whose msgId repeats updates the last one in place instead of adding a row.
 */
package tv.athena.live.component.business.chatroom.core.controller

import java.util.ArrayList
import java.util.LinkedList

import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatTranslateInfo

import app.log2.Log2

/**
 *    des 消息队列
 */
class ChatMessageCollection() {

    /**
     * Every method shares this list and its monitor guards the changes; getMessages returns this
     * same list object.
     */
    var mMessageQueue = LinkedList<IChatInfo>()
    /**
     * Scratch list for receiveRoamingMessages, cleared and refilled on each call before its
     * contents replace the main queue.
     */
    private val mRoamingQueue : LinkedList<IChatInfo>? = LinkedList()
    /**
     * Set by every receive and by clearChatMessages; cleared by clear and by each getMessages that
     * finds it set.
     */
    var dataEnter: Boolean = false

    companion object {
        private const val TAG = "ChatMessageCollection"
        private const val MAX_CHAT_COUNT = 200
    }

    /**
     * Running position counter. It restarts at zero on clear, on clearChatMessages and on each
     * roaming merge, so realPosition starts again from 1 after any of them.
     */
    var chatCount: Int = 0

    // 维护一个最后一条翻译消息
    private var lastTranslateMsg: ChatTranslateInfo? = null

    /**
     * 清空队列
     */
    fun clear() {
        synchronized(mMessageQueue) {
            // Leaves dataEnter false, so the next getMessages returns a new empty list instead of
            // the emptied queue.
            dataEnter = false
            chatCount = 0
            lastTranslateMsg = null
            mMessageQueue.clear()
        }
    }

    fun clearChatMessages() {
        synchronized(mMessageQueue) {
            // Unlike clear, sets dataEnter, so the next getMessages hands out the emptied queue
            // once and the reader sees the cleared state.
            dataEnter = true
            chatCount = 0
            lastTranslateMsg = null
            mMessageQueue.clear()
        }
    }

    fun setCanReceiveChatmessageAgain() {
        dataEnter = true
    }

    /**
     * 获取增量消息
     */
    fun getMessages(): List<IChatInfo>? {
        // Example: one receive followed by two reads returns the queue itself and then an empty
        // list.
        return if (dataEnter) {
            dataEnter = false // 每次只能获取一次，避免同一个对象可能多次获取
            mMessageQueue
        } else {
            // 之前没有增量了 返回空
            ArrayList()
        }
    }

    /**
     * 接收到消息
     */
    fun receiveMessage(info: IChatInfo) {
        dataEnter = true
        var needAdd = true
        // The count and realPosition are assigned before the lock is taken, so the count rises
        // even for an entry that is not added below.
        chatCount += 1
        if (info is BaseChatInfo) {
            info.realPosition = chatCount
        }
        synchronized(mMessageQueue) {
            // At 200 entries the oldest is removed first. If that was the remembered translate
            // entry, the reference is cleared, so a later entry with the same msgId is added as a
            // new row.
            if (mMessageQueue.size >= MAX_CHAT_COUNT) {
                if (mMessageQueue.pollFirst() === lastTranslateMsg) {
                    lastTranslateMsg = null
                }
            }
            // Entries of this type, which are logged as system messages, go to the front. One is
            // skipped while the head already has this type.
            if (info.type == -8706) {
                Log2.info(TAG, "receive systemMessage")
                if (mMessageQueue.size > 0) {
                    if (mMessageQueue[0].type != -8706) {
                        mMessageQueue.addFirst(info)
                    } else {
                        Log2.info(TAG, "receiveMessage mMessageQueue has added")
                    }
                } else {
                    mMessageQueue.addFirst(info)
                }
            } else if(info.type == -8714){
                val newTranslMsg = if (info is ChatTranslateInfo) info else null
                newTranslMsg?.also{
                    val oldMsgId = lastTranslateMsg?.msgId
                    // Example: msgId a arrives and is stored and appended; a second a only copies
                    // its recognized and translated text into the first, leaving that entry's
                    // success, failMsg and isFinalMsg unchanged.
                    if (oldMsgId == it.msgId){
                        needAdd = false
                        // 如果新的消息ID和上一条消息ID一致，只做最后一条消息替换
                        lastTranslateMsg?.also { last ->
                            last.recognized   = it.recognized
                            last.translated   = it.translated
                        }
                    } else {
                        lastTranslateMsg = info as ChatTranslateInfo
                    }

                    Log2.info(TAG,
                        "receive translate Message needAdd=$needAdd old:${lastTranslateMsg?.msgId} ${lastTranslateMsg?.translated} " +
                                "new:${(info as ChatTranslateInfo).msgId} ${(info as ChatTranslateInfo).translated}")
                }

                // A type -8714 entry that is not a ChatTranslateInfo leaves needAdd true and is
                // appended like any other entry.
                if(needAdd){
                    mMessageQueue.addLast(info)
                }
            } else {
                mMessageQueue.addLast(info)
            }
        }
    }

    /**
     * 接收漫游消息
     */
    fun receiveRoamingMessages(infos: List<IChatInfo>) {
       if( mRoamingQueue == null ){
           Log2.info(TAG, "mMessageQueue is null")
           return
       }
        // Numbering restarts here. Roaming entries take positions 1 to n and live entries continue
        // from n+1; with 3 roaming and 2 live entries, positions run 1 to 5.
        chatCount = 0
        dataEnter = true
        mRoamingQueue.clear()
        for (chatInfo in infos) {
            if (chatInfo is BaseChatInfo){
                chatCount += 1
                chatInfo.realPosition = chatCount
            }
            mRoamingQueue.add(chatInfo)
        }
        synchronized(mMessageQueue) {
        for (chatInfo in mMessageQueue) {
            if (chatInfo is BaseChatInfo){
                chatCount += 1
                chatInfo.realPosition = chatCount
            }
            // Live entries of type -8706 move ahead of all roaming history; other live entries
            // follow the history in their old order.
            if (chatInfo.type == -8706) {
                mRoamingQueue.addFirst(chatInfo)
            } else {
                mRoamingQueue.add(chatInfo)
            }
        }
            // The merged list replaces the main queue's contents inside the lock; the roaming list
            // keeps its entries until the next call.
            mMessageQueue.clear()
            mMessageQueue.addAll(mRoamingQueue)
        }
    }

}
