/*
 * Runs a chat-room session on top of the HMR SDK, as a singleton. init stores the region, the
 * token provider and whether HMR must be opened here. toJoinChatRoom then opens or reopens HMR as
 * its state requires, and always ends in joinChatRoom, which adds shared member and message
 * listeners before joining. The fields mTopSid, memberIsInChannel, preIsRetry and mRetryTopSid
 * drive a rejoin loop on the main-looper handler, which repeats every 3000 ms until a join
 * succeeds or leaveChatRoom clears it. The listeners filter chat-room events and pass text, mute,
 * kick and sensitive-word events to the one registered IMessageBroadReceiver.
 */
package tv.athena.live.basesdk.channel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.chatroom.Challenges
import com.syroren.im.chatroom.ChatRoomService
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.ChatRoom
import com.syroren.im.model.id.User
import com.syroren.im.model.kick.KickOff
import com.syroren.im.service.ChatService
import java.util.UUID
import tv.athena.live.api.UdbTokenProvider
import tv.athena.live.api.channel.ChatRoomCallback
import trycatch.TryCatchUtils

object ChannelSDKManager {

    /**
     * Region given to ChatRoomService until init replaces it.
     */
    private const val DEFAULT_CHATROOM_REGION = "cn"

    /**
     * Set by toJoinChatRoom. beforeReceivingMessage compares it with the sender to spot this
     * user's own echoed message.
     */
    var mUserId: Long = 0
    var TAG = "ChannelSDKManager"
    var mRegion = "china"
    var mChatRoomRegion = DEFAULT_CHATROOM_REGION
    /**
     * Set at the start of joinChatRoom, before the join result arrives, so it names the target
     * room even if the join fails. Incoming messages for any other room are dropped, and every
     * broadcast reports this id.
     */
    var mTopSid: Long = 0
    /**
     * When false, toJoinChatRoom skips the uid check and HMR login and joins directly.
     */
    var needInitHMR = true
    /**
     * open() reads this, so reaching open before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mUdbTokenProvider: UdbTokenProvider

    /**
     * Created once, lazily, by registerMessageListener; the same instance is added again on each
     * join.
     */
    var messageListener: ChatService.MessageListener? = null
    private var mMemberListener: ChatRoomService.MemberListener? = null

    /**
     * Holds only the uuid of the latest successful send, so only that message's echo is filtered.
     */
    var mMessageUuid: String? = null
    /**
     * Room id from the last member-leave event, whatever its type. Retries rejoin this room.
     */
    var mRetryTopSid: Long = 0
    /**
     * True after a successful join and false after leaveChatRoom; both retry paths check it.
     */
    var memberIsInChannel = false
    var preIsRetry = false     //上一次是不是被被踢


    private var messageBroadReceiver: IMessageBroadReceiver? = null
    private var mleaveListener: HMR.Completion? = null

    /**
     * Bound to the main looper, so the retry runnable runs on the main thread.
     */
    var mHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Rechecks both flags when it runs, because leaveChatRoom may have happened during the delay.
     * It passes a null callback, so the caller of the first join gets no result for the retry.
     */
    var mRunnable: Runnable = Runnable {
        if (memberIsInChannel && preIsRetry) {

            Log2.info(TAG, "should retry again,mTopSid =" + mTopSid + " ,mRetryTopSid = " + mRetryTopSid)
            joinChatRoom(ChatRoom(mRetryTopSid), null)
        }
    }


    /**
     * Holds a single receiver; registering again replaces the previous one.
     */
    fun registerMessageBroadReceiver(receiver: IMessageBroadReceiver) {
        messageBroadReceiver = receiver
    }

    fun unRegisterMessageBroadReciever() {
        messageBroadReceiver = null
    }

    /**
     * Notified after the per-call callback of leaveChatRoom, on both outcomes.
     */
    fun setLeaveListener(mListener: HMR.Completion?) {
        mleaveListener = mListener
    }


    /**
     * Only stores settings; HMR is not opened here. isHmrAutoLogin becomes needInitHMR.
     */
    fun init(udbTokenProvider: UdbTokenProvider, region: String, isHmrAutoLogin: Boolean, chatRoomRegion: String) {
        mRegion = region
        mUdbTokenProvider = udbTokenProvider
        mChatRoomRegion = chatRoomRegion
        needInitHMR = isHmrAutoLogin

        if (!needInitHMR) {
            Log2.info(TAG, "needInitHMR = " + needInitHMR)
        }
    }


    /**
     * With needInitHMR set, the path depends on HMR state: Opened joins at once, Opening waits for
     * Opened, and any other state opens with this uid. A uid of 0 returns without calling the
     * callback.
     */
    fun toJoinChatRoom(uid: Long, topSid: Long, callback: ChatRoomCallback?) {
        mUserId = uid
        Log2.info(TAG, "current uid =" + uid + ",state = " + HMR.getState() + " ")


        if (!needInitHMR) {
            Log2.info(TAG, "join room direct")
            joinChatRoom(ChatRoom(topSid), callback)
            return
        }

        Log2.info(TAG, "uid:" + uid + ",region:" + mRegion + ",state:" + HMR.getState())
        if (uid == 0L) {
            Log2.info(TAG, "[login] uid invalid")
            return
        }

        if (HMR.getState() == HMR.State.Opened) {
            Log2.info(TAG, "[login] onlogin state opened")
            joinChatRoom(ChatRoom(topSid), callback)
        } else if (HMR.getState() == HMR.State.Opening) {
            Log2.info(TAG, "[login] onlogin state opening")
            // Ignores every transition except one to Opened, then removes itself, so it acts once.
            HMR.addStateListener(object : HMR.StateListener {
                override fun onUpdateHummerState(oldState: HMR.State?, newState: HMR.State?) {
                    if (newState == HMR.State.Opened) {
                        // Closes and reopens HMR with this uid before joining, unlike the Opened
                        // branch, which joins directly.
                        tryOpen(uid, topSid, callback)
                        HMR.removeStateListener(this)
                    }
                }
            })
        } else {
            open(uid, topSid, callback)
        }
    }

    /**
     * open runs after both close outcomes, so a failed close does not stop the join.
     */
    internal fun tryOpen(uid: Long, topSid: Long, callback: ChatRoomCallback?) {
        Log2.info(TAG, "[login] tryOpen")
        HMR.close(object : HMR.Completion {
            override fun onFailed(error: Error?) {
                if (null != error) {
                    Log2.info(TAG, "close failure $error")
                }
                open(uid, topSid, callback)
            }

            override fun onSuccess() {
                open(uid, topSid, callback)
            }
        })
    }

    /**
     * Fetches the token at each call. If onFailed gets a null error, the callback is not called.
     */
    internal fun open(uid: Long, topSid: Long, callback: ChatRoomCallback?) {
        HMR.open(uid, mRegion, mUdbTokenProvider.getToken(), object : HMR.Completion {
            override fun onFailed(error: Error?) {
                if (null != error) {
                    Log2.info(TAG, "open failed $error")
                    callback?.onFailed(error.code, error.toString())
                }
            }

            override fun onSuccess() {
                Log2.info(TAG, "open success")
                joinChatRoom(ChatRoom(topSid), callback)
            }

        })
    }


    /**
     * Gives no result to callers; both outcomes are only logged.
     */
    fun closeHmr() {
        HMR.close(object : HMR.Completion {
            override fun onFailed(error: Error?) {
                if (null != error) {
                    Log2.info(TAG, "closeHmr failure $error")
                }
            }

            override fun onSuccess() {
                Log2.info(TAG, "closeHmr success")
            }
        })
    }


    /**
     * Listeners are added before join is called, so they are in place when the join completes. The
     * region is applied again on every join from mChatRoomRegion.
     */
    fun joinChatRoom(room: ChatRoom, callback: ChatRoomCallback?) {
        Log2.info(TAG, "joinChatRoom room = " + room + ",region = " + mChatRoomRegion)

        mTopSid = room.getId()
        registerMemberListener()
        registerMessageListener()
        HMR.getService(ChatRoomService::class.java)?.setRegion(mChatRoomRegion)
        HMR.getService(ChatRoomService::class.java)?.join(room, HashMap<String, String>(), object : Challenges.JoiningCompletion {
            override fun onSucceed() {
                Log2.info(TAG, "joinRoom Success mTopsid = " + mTopSid)

                // Ends the retry loop: later failures no longer reschedule the runnable.
                memberIsInChannel = true
                preIsRetry = false

                callback?.onSuccess(0, mTopSid)
            }

            override fun onFailure(error: Error) {
                Log2.info(TAG, "joinRoom failed error = " + error)
                Log2.info(TAG, "joinChatRoom fail mRetryTopSid =$mRetryTopSid,mTopSid = $mTopSid")
                // Reschedules only for a retry of the same room. For example, after a type 1 leave
                // in room 42, mRetryTopSid is 42; the retry sets mTopSid to 42, and if it fails
                // the runnable is posted again in 3000 ms. A failed manual join to room 43 posts
                // nothing.
                if (preIsRetry && memberIsInChannel && mRetryTopSid == mTopSid) {
                    mHandler?.postDelayed(mRunnable, 3000)
                }
                callback?.onFailed(error.code, error.toString())
            }

            // Both challenge kinds are ignored, so a join that needs one gets no answer from here.
            override fun onReceiveChallenge(challenge: Challenges.AppChallenge?) {

            }

            override fun onReceiveChallenge(challenge: Challenges.Password?) {

            }

        })

    }

    /**
     * Clears the flag and all pending handler posts before leaving, so a scheduled retry cannot
     * rejoin afterwards.
     */
    fun leaveChatRoom(room: ChatRoom, callback: ChatRoomCallback?) {
        memberIsInChannel = false
        mHandler?.removeCallbacksAndMessages(null)
        HMR.getService(ChatRoomService::class.java)?.leave(room, object : HMR.Completion {
            override fun onSuccess() {
                Log2.info(TAG, "leaveChatRoom success")
                callback?.onSuccess(0, room.getId())
                mleaveListener?.onSuccess()
            }

            override fun onFailed(error: Error?) {
                if (null != error) {
                    Log2.info(TAG, "leaveChatRoom failed:$error")
                    callback?.onFailed(error.code, error.toString())
                    mleaveListener?.onFailed(error)
                }
            }

        })
    }

    /**
     * Sends with no extra and no callback.
     */
    fun sendMessage(uid: Long, room: ChatRoom, message: String) {
        sendMessageHasExtra(uid, room, message, null, null)
    }

    fun sendMessage(uid: Long, room: ChatRoom, message: String, extra: String?, callback: ChatRoomCallback?) {

        sendMessageHasExtra(uid, room, message, extra, callback)
    }


    /**
     * The uuid is stored only on success, so the echo filter depends on the send completing.
     */
    private fun sendMessageHasExtra(uid: Long, roomId: ChatRoom, content: String, extra: String?, callback: ChatRoomCallback?) {

        val mMessage = Message(roomId, Text(content))
        mMessage.appExtra = extra

        HMR.getService(ChatService::class.java)?.send(mMessage, object : HMR.Completion {
            override fun onSuccess() {
                mMessageUuid = mMessage.uuid
                Log2.info(TAG, "sendTextHasExtra success = " + mMessage.toString() + " , " + mMessageUuid)

                callback?.onSuccess(0, roomId.getId())
            }

            override fun onFailed(error: Error?) {
                if (null != error) {
                    Log2.info(TAG, "sendTextHasExtra failed = $error")
                    // sender is muted
                    if (error.code == 3003) {
                        // Reports only the sender, as a one-element set, under mTopSid rather than
                        // the id of roomId.
                        val users = HashSet<User>()
                        users.add(User(uid))
                        messageBroadReceiver?.onReceiveDisableUserTextBroad(mTopSid, uid, true, users)
                    } else if (error.code == 3007) {
                        // message contains sensitive words
                        messageBroadReceiver?.onReceiveSensitiveWords(true)
                    } else {
                        // For other codes, a non-empty "showMessage" in extraInfo is shown in a
                        // dialog on the top activity that is not destroyed. tryCatch logs any
                        // failure here instead of throwing it.
                        val msg = error.extraInfo?.get("showMessage")
                        if (!TextUtils.isEmpty(msg)) {
                            TryCatchUtils.tryCatch({
                                val topActivity = BasicConfig.notDestroyedTopActivity
                                if (null != topActivity) {
                                    CommonDialog.Builder().setHideCancel(true).setContent(msg!!).build().show(topActivity)
                                }
                            }, {
                                Log2.error(TAG, "showNoticeDialog error ,$it")
                            })
                        }
                    }

                    // This path passes error.desc, while the other failure callbacks pass
                    // error.toString().
                    callback?.onFailed(error.code, error.desc)
                }
            }
        })

    }


    /**
     * Creates the listener only once, but adds it to the service on every call.
     */
    fun registerMemberListener() {
        if (mMemberListener == null) {
            mMemberListener = object : ChatRoomService.MemberListener {
                override fun onMemberLeaved(chatRoom: ChatRoom, members: MutableList<User>, type: Int, reason: String) {
                    Log2.info(TAG, "onMemberLeaved mTopSid = " + mTopSid + ", chatRoomId = " + chatRoom.id + ",type = " + type)
                    mRetryTopSid = chatRoom.id
                    //被被踢
                    if (memberIsInChannel && type == 1 && mTopSid == chatRoom.id) {
                        // Schedules a rejoin only while in the channel, for type 1, and only for
                        // the current room. With mTopSid 42, a type 1 event for room 42 rejoins 42
                        // after 3000 ms; the same event for room 7 only records mRetryTopSid.
                        preIsRetry = true

                        mHandler?.postDelayed(mRunnable, 3000)
                    }
                }

                override fun onChatRoomMemberOffline(chatRoom: ChatRoom) {

                }


                override fun onMemberJoined(chatRoom: ChatRoom, members: MutableList<User>) {
                }

                override fun onMemberKicked(chatRoom: ChatRoom, admin: User, member: MutableList<User>, kickOff: KickOff) {
                    // Forwards mTopSid and the admin id, with 0 as the last argument.
                    messageBroadReceiver?.onReceiveKickOffUserBroad(mTopSid, admin.id, member, 0)

                }

                override fun onMemberMuted(chatRoom: ChatRoom, operator: User, members: MutableSet<User>, id: String?) {
                    // Mute and unmute share one receiver method; the boolean tells them apart.
                    messageBroadReceiver?.onReceiveDisableUserTextBroad(mTopSid, operator.id, true, members)
                }

                override fun onMemberUnmuted(chatRoom: ChatRoom, operator: User, members: MutableSet<User>, id: String?) {
                    messageBroadReceiver?.onReceiveDisableUserTextBroad(mTopSid, operator.id, false, members)
                }


            }//添加监听
        }
        HMR.getService(ChatRoomService::class.java)?.addMemberListener(mMemberListener!!)
    }

    /**
     * Leaves the field set, so a later register adds the same instance again.
     */
    fun unRegisterMemberLisener() {
        if (mMemberListener != null) {
            HMR.getService(ChatRoomService::class.java)?.removeMemberListener(mMemberListener!!)
        }
    }

    /**
     * Added with null as the first argument of addMessageListener.
     */
    private fun registerMessageListener() {
        if (messageListener == null) {
            messageListener = object : ChatService.MessageListener {
                override fun onMessageModified(message: Message) {
                }

                override fun beforeReceivingMessage(message: Message) {
                    if (message.receiver !is ChatRoom) {
                        Log2.error(TAG, "this message receiver is not ChatRoom")
                        return
                    }
                    if (message.getContent() != null && message.getContent() is Text) {
                        val text = message.getContent() as Text
                        Log2.info(TAG, "beforeReceivingMessage message.uuid = " + message.uuid + " - local.uuid = " + mMessageUuid)

                        // Both the sender and the uuid must match. beforeSendingMessage has
                        // already forwarded this message, so it is not delivered twice.
                        if (message.sender.id == mUserId && message.uuid == mMessageUuid) {
                            Log2.info(TAG, "发给自已在Send中接收过滤掉 senderId = " + message.sender.id + ",mUserId = " + mUserId)
                            return
                        }

                        if (mTopSid != message.receiver.id) {
                            Log2.info(TAG, "not send to Current topSid = $mTopSid" + ", recieverId = " + message.receiver.id)
                            return
                        }
                        Log2.info(TAG, "receive mTopSid = " + mTopSid + " ,reciever uid = " + message.receiver.id + ",send uid = " + message.sender.id)
                        // Passes the message itself as the last argument, while the sending path
                        // passes null. The receiver can use this to tell remote messages from
                        // local ones.
                        messageBroadReceiver?.onReceiveChatMessage(message!!.timestamp, message.sender.id, mTopSid, message.uuid, text.text, message.appExtra, message)
                    } else {
                        Log2.info(TAG, "the message is Not Text")
                    }
                }

                override fun afterReceivingMessage(message: Message) {
                }


                override fun onTranslatedMessageReceived(message: Message) {
                }

                // Forwards outgoing text to the receiver before it is sent, labelled with mTopSid
                // whatever the receiver id is.
                override fun beforeSendingMessage(message: Message) {
                    Log2.info(TAG, "send mTopSid = " + mTopSid)
                    if (message.getContent() != null && message.getContent() is Text) {
                        if (message.receiver !is ChatRoom) {
                            Log2.error(TAG, "this receiver receiver is not ChatRoom")
                            return
                        }
                        val text = message.getContent() as Text
                        messageBroadReceiver?.onReceiveChatMessage(message!!.timestamp, message.sender.id, mTopSid, message.uuid, text.text, message.appExtra, null)

                    } else {
                        Log2.info(TAG, "the message is Not Text")
                    }
                }

                override fun afterSendingMessage(message: Message) {
                }


                override fun onReceiptMessageReceived(message: Message) {
                }

                override fun onDeleteMessage(message: Message) {
                }

                override fun onRevokeMessage(message: Message) {
                }
            }
        }
        HMR.getService(ChatService::class.java)?.addMessageListener(null, messageListener!!)
    }


    /**
     * Leaves the field set, so a later register reuses the same instance.
     */
    fun unRegisterMessageLisener() {
        if (messageListener != null) {
            HMR.getService(ChatService::class.java)?.removeMessageListener(null, messageListener!!)
        }
    }


}
