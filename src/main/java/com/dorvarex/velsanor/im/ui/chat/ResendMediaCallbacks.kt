package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.wellato.api.IWellato
import com.syroren.im.Error
import service.AxisService

/** A resent photo or video reached the server: reported as "1", like ResendMsgCallback. */
internal object VideoSendSuccess : (Msg) -> Unit {
    override fun invoke(msg: Msg) {
        AxisService.lookup(IWellato::class.java)?.sendEvent("54001", "0003", "", "1")
    }
}

internal object ImageSendSuccess : (Msg) -> Unit {
    override fun invoke(msg: Msg) = VideoSendSuccess.invoke(msg)
}

/** A resent photo or video failed on the server: reported as "2", like ResendMsgErrorCallback. */
internal object VideoSendFailure : (Error, Msg) -> Unit {
    override fun invoke(error: Error, msg: Msg) = ResendMsgErrorCallback.invoke(error)
}

internal object ImageSendFailure : (Error, Msg) -> Unit {
    override fun invoke(error: Error, msg: Msg) = ResendMsgErrorCallback.invoke(error)
}

/**
 * Answer of the gift-lock check before a failed gift is resent: a locked peer keeps the row's
 * resend button; otherwise the gift message is sent again.
 */
internal class ResendGiftLockCallback(
    private val fragment: ChatFragment,
    private val item: MsgWithUser,
    private val view: View?,
) : (Boolean) -> Unit {
    override fun invoke(locked: Boolean) {
        if (locked) {
            view?.visibility = View.VISIBLE
            return
        }
        item.msg.status = MsgStatus.SENDING
        fragment.viewModel?.sendMsg(item.msg, true, VideoSendSuccess, VideoSendFailure)
    }
}
