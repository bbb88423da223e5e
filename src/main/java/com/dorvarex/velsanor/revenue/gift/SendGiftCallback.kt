/*
 * Wraps a caller's send-gift callback. Failures are logged and passed straight through. A success
 * may first add a chat message, then posts a gift animation event, and finally forwards the data.
 * The chat message is sent only when sendMsg is true, and channelId chooses its kind.
 */
package com.dorvarex.velsanor.revenue.gift

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import service.AxisService
import tv.athena.core.sly.Sly
import billing.TopicNameManager

class SendGiftCallback(
    private val sendMsg: Boolean?,
    private val channelId: Int,
    private val uid: Long,
    private val count: Int,
    private val giftId: Int,
    private val giftInfo: GiftInfo?,
    private val callback: IDataCallback<TopicNameManager>?
) : IDataCallback<TopicNameManager> {

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Log2.info("GiftUIService", "sendGiftV1 fail $errorCode $desc")
        callback?.onDataNotAvailable(errorCode, desc)
    }

    override fun onDataLoaded(data: TopicNameManager?) {
        Log2.info("GiftUIService", "sendGiftV1 suc")
        // A null or false sendMsg skips the message. Channel 1902 sends a local gift message, 1977
        // sends a sweet-kiss message, and other channels send none.
        if(sendMsg == true) {
            when(channelId) {
                1902 -> {
                    AxisService.getService(IIMChatService::class.java)?.sendLocalGiftMsg(uid, count, giftId, null)
                }
                1977 -> {
                    // Without giftInfo the 1977 message is skipped, because it needs the gift's
                    // name and static icon.
                    giftInfo?.let {
                        AxisService.getService(IIMChatService::class.java)?.sendSweetKissGiftMsg(
                            uid,
                            it.name,
                            it.staticIcon
                        )
                    }
                }
            }
        }
        // Posted on Sly for any channel whenever giftInfo is present, with the logged-in user as
        // sender and uid as receiver.
        giftInfo?.let {
            Sly.post(
                IMGiftSvgaInfo(
                    giftId,
                    it,
                    sendUid = AccountManager.getLoggedInUserId(),
                    receiveUid = uid
                )
            )
        }
        // Called last, after the optional message and event have been sent.
        callback?.onDataLoaded(data)
    }

}
