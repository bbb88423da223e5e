package com.dorvarex.velsanor.revenue.gift.giftbar

import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import com.velsanor.proto.nano.VelsanorUser

/** The gift panel of a locked (free-lock) chat: the panel on the lock gifts' channel, sending to [user]. */
class IMLockGiftDialog : GiftBarDialog() {
    fun setupGift(
        user: VelsanorUser.UserInfo,
        giftChannelId: Int,
        clickSendCallback: (VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Boolean, GiftDialogScene, GiftDialogTab) -> Unit
    ) {
        setArgs(user, giftChannelId, clickSendCallback = clickSendCallback, from = GiftDialogScene.GIFT_DIALOG_SCENE_IM)
    }
}
