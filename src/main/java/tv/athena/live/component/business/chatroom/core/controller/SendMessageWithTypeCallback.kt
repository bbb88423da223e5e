package tv.athena.live.component.business.chatroom.core.controller

import app.log2.Log2
import tv.athena.live.api.channel.ChatRoomCallback

/** Hands the outcome of a typed public-screen send on to the sender's [callback], logging failures. */
class SendMessageWithTypeCallback(private val callback: ChatRoomCallback?) : ChatRoomCallback {

    override fun onSuccess(resCode: Int?, topSid: Long?) {
        callback?.onSuccess(resCode, topSid)
    }

    override fun onFailed(sdkErrCode: Int?, error: String?) {
        Log2.info("SendMessageWithTypeCallback", "send failed $sdkErrCode $error")
        callback?.onFailed(sdkErrCode, error)
    }
}
