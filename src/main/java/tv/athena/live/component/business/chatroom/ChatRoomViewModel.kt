/*
 * Tracks which chat room, identified by top sid, the user is in, and keeps PublicScreenImpl and
 * the channel SDK membership in step with it. onCreate joins a first room or switches rooms.
 * onDestroy leaves the room and resets the sid to 0, so the next onCreate is treated as a first
 * join.
 */
package tv.athena.live.component.business.chatroom

import app.auth.AccountManager
import app.log2.Log2
import com.syroren.im.model.id.ChatRoom
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.live.component.business.chatroom.core.controller.PublicScreenImpl

/**
 * @Description:  公屏聊天室
 */

class ChatRoomViewModel {
    private var TAG = "ChatRoomViewModel"
    private var mTopSid: Long = 0
    private var mStreamerId: Long = 0
    private var isJoined: Boolean = false // 是否加入聊天室
    private var mMyUid : Long = 0
    var chatImpl: PublicScreenImpl = PublicScreenImpl()

    fun onCreate(topSid: Long, streamerId: Long, isExposeTopSid: Boolean = true) {
        // Updated on every call, even when no branch below runs.
        mStreamerId = streamerId
        when {
            // First join, for example mTopSid 0 and topSid 100: start the public screen, then join
            // as the logged-in user.
            mTopSid == 0L && topSid > 0L -> {
                mTopSid = topSid
                isJoined = true
                chatImpl.onCreate(topSid, streamerId, isExposeTopSid)
                ChannelSDKManager.toJoinChatRoom(AccountManager.getLoggedInUserId(), mTopSid, null)
                Log2.info(TAG, "m new myUid = $mMyUid, TopSid  = $mTopSid, mStreamerId = $mStreamerId")
            }
            // Switch, for example 100 to 200: destroy the public screen and leave 100 before
            // creating for 200 and joining it; a repeated or non-positive sid does nothing.
            topSid > 0L && mTopSid != topSid && mTopSid > 0L -> {
                //TopSid 改变需要去初始化公屏
                chatImpl.onDestroy()
                ChannelSDKManager.leaveChatRoom(ChatRoom(mTopSid), null)
                mTopSid = topSid
                isJoined = true
                chatImpl.onCreate(topSid, mStreamerId, isExposeTopSid)
                ChannelSDKManager.toJoinChatRoom(AccountManager.getLoggedInUserId(), mTopSid, null)
                Log2.info(TAG, "m new diffent TopSid  = $mTopSid")
            }
            else -> {
            }
        }
    }

    fun onDestroy() {
        if (mTopSid > 0L) {
            isJoined = false
            Log2.info(TAG, "onDestroy current TopSid = $mTopSid")
        }
        Log2.info(TAG, "onDestroy $mTopSid")
        // Called even when mTopSid is already 0.
        ChannelSDKManager.leaveChatRoom(ChatRoom(mTopSid), null)
        mTopSid = 0
        chatImpl.onDestroy()
    }
}
