/*
 * Sends a guard invitation to the chat target. It first resolves the invite's gift through the
 * gift UI service, then asks ChatRepository to register the invite. Only after the server accepts
 * does it post a chat message that carries the days, level and gift details.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.showShortToast
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import app.log2.Log2
import service.ServiceLocator

internal suspend fun ChatBusinessViewModel.sendGuardInvite(
    info: Guard.LorriTecInfo,
    enableNew: Boolean,
) {
    // The gift must be found before any request is made. info.id is narrowed to Int for the
    // lookup.
    val targetGift = ServiceLocator.get(IGiftUIService::class.java)?.findGift(info.id.toInt(), 1902)
    if (targetGift == null) {
        getStringById(R.string.invite_failed).showShortToast()
        Log2.info("ChatBusinessViewModel", "invite guard find gift fail")
        return
    }
    Log2.info("ChatBusinessViewModel", "invite guard $info")
    // On failure, the callback's second argument is shown directly as the toast text.
    ChatRepository.inviteGuard(targetUid) { isOk, decs ->
        if (isOk) {
            val msg = Msg(targetUid).apply {
                guardInviteInfo = GuardInviteInfo(
                    inviteDay = info.days,
                    guardEnableNew = if (enableNew) 1 else 0,
                    guardLevelName = info.levelName,
                    guardLevelDesc = info.levelDesc,
                    guardInviteGift = IMGiftInfo().convertFromPb(targetGift, info.num)
                )
            }
            // The invite message goes through the normal send path. Muting is then switched off.
            sendMessage(msg, true)
            setMuting(false)
        } else {
            decs.showShortToast()
        }
    }
}
