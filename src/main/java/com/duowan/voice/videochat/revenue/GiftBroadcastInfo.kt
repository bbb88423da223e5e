/*
 * Converts a gift broadcast into gift info. On the first hit of a combo, it echoes the info into
 * the local chat as a combo-start entry. Every converted info is then posted on the Sly bus.
 */
package com.duowan.voice.videochat.revenue

import android.text.TextUtils
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.dorvarex.velsanor.revenue.api.gift.ChatEventConvertToInfo
import service.AxisService
import tv.athena.core.sly.Sly
import tv.athena.live.api.chatroom.ChatRoomApi
import giftproto.GiftBroadcastMsg

suspend fun RevenueSource.giftBroadcastInfo(event: GiftBroadcastMsg) {
    var giftBroadcastInfo = ChatEventConvertToInfo.convertGiftInfo(event)
    val comboNo = giftBroadcastInfo.comboHits
    Log2.error(TAG, "giftBroadcastInfo, comboHits = $comboNo.")
    if (comboNo == 1L) {
        // The sender or receiver format is chosen by comparing the logged-in user id with the
        // gift's sender uid.
        val msgStr: String? = if (AccountManager.getLoggedInUserId() == giftBroadcastInfo.senderuid) {
            interactGiftConfig?.comboStartSenderFormatString
        } else {
            interactGiftConfig?.comboStartReceiverFormatString
        }
        // The format string is only checked for being non-empty. The chat entry carries the gift
        // info object, not the string.
        if (!TextUtils.isEmpty(msgStr)) {
            AxisService.getService(ChatRoomApi::class.java)?.sendMessageToSelf(ChatViewTypes.VIEW_TYPE_66,
                AccountManager.getLoggedInUserId(), null, null, giftBroadcastInfo, null)

        }
    }
    // This runs for every combo count, not just the first hit.
    Sly.post(giftBroadcastInfo)

}
