package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.lorranex.turnover.gift.bean.GiftInfo

class ConfessionGiftCallback(
    private val component: LinkComponent,
    private val giftInfo: GiftInfo
) : IDataCallback<SendGiftData.SendGiftResult> {
    /**
     * The failure code and message are ignored. The gift is reported as not sent.
     */
    override fun onDataNotAvailable(code: Int, msg: String) {
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_failed)
        LinkComponent.reportConfessionGift(
            component,
            giftInfo,
            false
        )
    }

    /**
     * Counts as success even when the result is null, and is reported as sent.
     */
    override fun onDataLoaded(t: SendGiftData.SendGiftResult?) {
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_suc)
        LinkComponent.reportConfessionGift(
            component,
            giftInfo,
            true
        )
    }
}
