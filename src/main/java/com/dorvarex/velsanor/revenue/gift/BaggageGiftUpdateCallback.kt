/*
 * Marks the baggage-gift message card with msgUuid as unusable after a send attempt. The success
 * flag is ignored, so both outcomes mark the card.
 */
package com.dorvarex.velsanor.revenue.gift

import com.dorvarex.velsanor.im.IIMChatService
import service.AxisService

/**
 * Description: 更新背包礼物消息卡
 */
internal class BaggageGiftUpdateCallback(private val msgUuid: String) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        AxisService.getService(IIMChatService::class.java)?.updateBaggageMsgUnable(msgUuid)
    }
}
