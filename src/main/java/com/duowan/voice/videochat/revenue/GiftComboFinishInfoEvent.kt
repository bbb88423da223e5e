/*
 * Handles a combo-finish event. It parses the event to read the finish flag and ignores unfinished
 * combos. For finished ones it builds gift info marked finished, echoes it into the local chat and
 * posts it on the Sly bus.
 */
package com.duowan.voice.videochat.revenue

import android.text.TextUtils
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.dorvarex.velsanor.revenue.api.gift.ChatEventConvertToInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import service.AxisService
import tv.athena.core.sly.Sly
import tv.athena.live.api.chatroom.ChatRoomApi
import giftproto.ComboFinishEvent

suspend fun RevenueSource.giftComboFinishInfoEvent(event: ComboFinishEvent) {
    val broadcastInfo = BroadcastMsgParser.parseGiftComboFinishInfo(event)
    // A null parse result or missing combo info counts as not finished.
    val isFinish = broadcastInfo?.giftComboInfo?.isFinishCombo == true
    Log2.error(TAG, "combo finish GiftComboFinishInfoEvent. isFinished = $isFinish.")
    if (!isFinish){
        return
    }
    var giftBroadcastInfo = ChatEventConvertToInfo.convertGiftFinishInfo(event)
        giftBroadcastInfo.isFinish = true
        // The sender or receiver format is chosen by whether the logged-in user sent the gift.
        val finishStr: String? = if (AccountManager.getLoggedInUserId() == giftBroadcastInfo.senderuid) {
            interactGiftConfig?.comboEndSenderFormatString
        } else {
            interactGiftConfig?.comboEndReceiverFormatString
        }
        if (!TextUtils.isEmpty(finishStr)) {
            AxisService.getService(ChatRoomApi::class.java)?.sendMessageToSelf(ChatViewTypes.VIEW_TYPE_66, AccountManager.getLoggedInUserId(), null, null, giftBroadcastInfo, null)

            // Unlike the combo-start path, the Sly post happens only when the chosen format string
            // is non-empty.
            Sly.post(giftBroadcastInfo)
        }

}
