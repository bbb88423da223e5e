/*
 * Handles the result of sending a confession gift: each outcome shows a toast and reports the send
 * for the given gift to the component, passing false on failure and true on success.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.SendGiftAnswer

class ConfessionGiftCallback(
    private val component: LinkComponent,
    private val giftInfo: GiftInfo
) : IDataCallback<SendGiftAnswer> {
    override fun onDataNotAvailable(code: Int, msg: String) {
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_failed)
        component.reportConfessionGiftSend(giftInfo, false)
    }

    /**
     * Success is reported even when the answer is null, since t is never read.
     */
    override fun onDataLoaded(t: SendGiftAnswer?) {
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_suc)
        component.reportConfessionGiftSend(giftInfo, true)
    }
}
