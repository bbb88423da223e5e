package com.lorranex.turnover.protocol.service

import currency.CurrencyChargeMessage
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import giftproto.MultiGiftMsg
import proto.ConsumeConfirmMsg
import proto.CurrencyOrPropsUpdateMsg
import proto.GiftBagAddMsg
import proto.UserInteractionEffect

/**
 * Receives the turnover pushes decoded: the user's own (TurnoverPbUnicast: balance or props
 * changed, a recharge credited, a gift bag added) and the room's (TurnoverPbBroadcast: a
 * consume confirmed, an interaction effect, a gift used, several gifts used, a combo finished).
 */
interface ProtocolPbListener {
    fun onCurrencyOrPropsUpdate(message: CurrencyOrPropsUpdateMsg)

    fun onCurrencyCharge(message: CurrencyChargeMessage)

    fun onGiftBagAdd(message: GiftBagAddMsg)

    fun onConsumeConfirm(message: ConsumeConfirmMsg)

    fun onUserInteractionEffect(message: UserInteractionEffect)

    fun onUsed(message: GiftBroadcastMsg)

    fun onUsedMultiple(message: MultiGiftMsg)

    fun onPropComboFinish(message: ComboFinishEvent)
}
