/*
 * Wraps a send-completion callback. For readable message types that are remote, or gifts whose
 * receiver is not the logged-in user, it sends a matchmaker tip on an IO coroutine, then calls the
 * success callback without waiting for the tip.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import app.auth.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class SendMsgCallback(
    private val isRemote: Boolean?,
    private val sucessCallback: ((Msg) -> Unit)? = null
) : (Msg) -> Unit {
    override fun invoke(msg: Msg) {
        // A null isRemote counts as not remote.
        if (IMDataRepository.canReadTypeArray.contains(msg.msgType) &&
            (isRemote == true || (msg.msgType == MsgType.GIFT && msg.recieveUid != AccountManager.getLoggedInUserId()))
        ) {
            //如果远端消息,或者自己发送的礼物消息才触发回复
            GlobalScope.launch(Dispatchers.IO) {
                //发送美聊小贴士
                IMDataRepository.sendMatchMakerTipsMsg(msg)
            }
        }
        sucessCallback?.invoke(msg)
    }
}
