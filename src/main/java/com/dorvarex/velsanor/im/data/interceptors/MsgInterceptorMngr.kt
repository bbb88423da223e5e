package com.dorvarex.velsanor.im.data.interceptors

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Checks a message before IMDataRepository stores or sends it. Each registered interceptor may
 * refuse the message with an [Error]; the first refusal goes to the send's fail callback and the
 * message is neither stored nor sent. With no refusal the send goes on.
 */
object MsgInterceptorMngr {
    private const val TAG = "MsgInterceptorMngr"

    /** A check of one outgoing message: null lets it pass, an Error refuses it. */
    fun interface MsgInterceptor {
        fun intercept(msg: Msg, isRemote: Boolean?): Error?
    }

    private val interceptors = CopyOnWriteArrayList<MsgInterceptor>()

    fun addInterceptor(interceptor: MsgInterceptor) {
        if (!interceptors.contains(interceptor)) interceptors.add(interceptor)
    }

    fun removeInterceptor(interceptor: MsgInterceptor) {
        interceptors.remove(interceptor)
    }

    fun tryIntercept(
        msg: Msg,
        isRemote: Boolean?,
        failCallback: ((Error, Msg) -> Unit)?,
        proceed: () -> Unit
    ) {
        // An outgoing message (to another user) is sent by me in the receiver's session, as the
        // insert task also makes sure of.
        val me = AccountManager.getLoggedInUserId()
        if (msg.recieveUid != me) {
            msg.senderUid = me
            if (msg.sessionUid == 0L) msg.sessionUid = msg.recieveUid
        }
        for (interceptor in interceptors) {
            val refused = interceptor.intercept(msg, isRemote) ?: continue
            Log2.info(TAG, "msg ${msg.uuid} refused by ${interceptor.javaClass.simpleName}: $refused")
            failCallback?.invoke(refused, msg)
            return
        }
        proceed()
    }
}
