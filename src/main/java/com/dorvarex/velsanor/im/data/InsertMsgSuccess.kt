/*
 * Finishes a successful remote send: it refreshes the receiver's free message count, then on an IO
 * coroutine sends the chat record on first reply, saves SUCCESS for video and image messages,
 * calls successCallback on the main thread, and afterwards collects gifts and chat income, handles
 * pending user callbacks and records a sent user callback. User and session arrive as Refs, so
 * their elements are read when the callback fires, not when it is built.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.CommonPreferences

internal class InsertMsgSuccess(
    private val msg: Msg,
    private val user: Ref.ObjectRef<User?>,
    private val session: Ref.ObjectRef<Session?>,
    private val successCallback: ((Msg) -> Unit)?
) : (Msg) -> Unit {

    override fun invoke(sendMsg: Msg) {
        Log2.info(IMDataRepository.TAG, "sendMsg remotelDataSouce success uuid:${msg.uuid}")
        IMDataRepository.mFreeMessageRepository.queryUserFreeMsgNum(msg.recieveUid)
        GlobalScope.launch(Dispatchers.IO) {
            // session.element and user.element must be non-null here or the coroutine throws.
            IMDataRepository.sendChatRecordWhenFirstReply(user.element!!, session.element!!)
            if (msg.msgType == MsgType.VIDEO || msg.msgType == MsgType.IMAGE) {
                msg.status = MsgStatus.SUCCESS
                IMDataRepository.updateMsgList(arrayOf(msg))
            }
            withContext(Dispatchers.Main) {
                successCallback?.invoke(sendMsg)
            }
            // These steps run after successCallback returns, because withContext suspends until
            // the main-thread call finishes.
            if (IMDataRepository.canReceiveGiftAndImIncomeTypeArray.contains(msg.msgType)) {
                IMDataRepository.receiveAllGift(msg.sessionUid)
                IMDataRepository.receiveImChatIncome(msg.sessionUid)
            }
            if (session.element!!.hasUnReplyUserCallback == 1) {
                session.element!!.hasUnReplyUserCallback = 0
                // The session uid is passed as both the session argument and the sender argument.
                IMDataRepository.handleUserCallbackMsgs(msg.sessionUid, msg.sessionUid)
            }
            // For imBizType 10, a stored next-time state of 1 for the logged-in user moves to 2,
            // and any other stored value stays as it is.
            if (msg.imBizType == 10) {
                CommonPreferences.getOrCreate()?.let {
                    if (it.getInt("USER_CALLBACK_SHOW_NEXT_TIME_STATE_" + AccountManager.getLoggedInUserId(), 0) == 1) {
                        it.putInt("USER_CALLBACK_SHOW_NEXT_TIME_STATE_" + AccountManager.getLoggedInUserId(), 2)
                    }
                }
                session.element!!.hasSendUserCallback = 1
                IMDataRepository.insertSession(session.element!!)
            }
        }
    }
}
