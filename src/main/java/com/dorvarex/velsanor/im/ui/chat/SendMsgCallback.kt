/*
 * Runs after a message send. For a remote send, it first resets invite sending, sets loadingSource
 * to true, sends the default message, refreshes and posts a success event. The optional success
 * callback runs in every case.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.event.IMSendMsgSuccessEvent

import tv.athena.core.sly.Sly

internal class SendMsgCallback(private val isRemote: Boolean?, private val viewModel: ChatBusinessViewModel, private val msg: Msg, private val sucessCallback: ((Msg) -> Unit)?) : Function1<Msg, Unit> {

    override fun invoke(it: Msg) {
        // A null isRemote skips this block.
        if (isRemote == true) {
            viewModel.setInviteSending(false)
            viewModel.loadingSource.value = true
            viewModel.sendMsgDefault(it)
            viewModel.refreshLoaded()
            Sly.post(IMSendMsgSuccessEvent(viewModel.targetUid, msg.imBizType))
        }
        sucessCallback?.invoke(it)
    }
}
