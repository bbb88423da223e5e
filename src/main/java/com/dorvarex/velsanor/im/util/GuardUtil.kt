package com.dorvarex.velsanor.im.util

import android.content.Context
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.velsanor.proto.nano.VelsanorUser
import service.ServiceLocator

/**
 * Guard gifts from the chat's guard dialogs: sends them through IIMChatService.sendImGift and
 * keeps where it was sent from (guard level name and entrance) for the guard reports.
 */
object GuardUtil {
    /** The guard level the last tapped guard card names (reported as the scene name). */
    var guardLevelName: String = ""

    /** Where the last guard gift was started from (reported as the scene id). */
    var entrance: String = ""

    /**
     * Sends [count] of [giftInfo] to [userInfo]; [callback] gets whether it was sent (false when
     * the IM service is missing).
     */
    fun sendGift(
        context: Context,
        giftInfo: IMGiftInfo,
        count: Int,
        userInfo: VelsanorUser.UserInfo,
        callback: ((Boolean) -> Unit)?
    ) {
        val imService = ServiceLocator.getService(IIMChatService::class.java)
        if (imService == null) {
            callback?.invoke(false)
            return
        }
        imService.sendImGift(context, userInfo.uid, giftInfo.propsId, count, userInfo, callback)
    }

    /**
     * Sends a guard item found in the baggage; [callback] runs only when it was sent.
     */
    fun sendLorriTec(
        context: Context,
        giftInfo: IMGiftInfo,
        count: Int,
        userInfo: VelsanorUser.UserInfo,
        callback: (() -> Unit)?
    ) {
        sendGift(context, giftInfo, count, userInfo) { success ->
            if (success) callback?.invoke()
        }
    }
}
