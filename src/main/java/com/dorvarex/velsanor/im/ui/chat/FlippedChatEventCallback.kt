/*
 * Reports the outcome of sending a flipped-chat invite message as analytics events. One event
 * always fires with the event's source. A second event fires only when the current user's gender
 * field is 0 and the source is "3" or "1", and it carries the chat target uid.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.nano.SpfImdock
import service.ServiceLocator2

internal class FlippedChatEventCallback(
    private val event: FlippedChatEvent,
    private val fragment: ChatFragment
) : (SpfImdock.SendInviteImMsgResp?) -> Unit {
    override fun invoke(sendInviteImMsgResp: SpfImdock.SendInviteImMsgResp?) {
        // A null response reports code 2, and a null source reports an empty string.
        ServiceLocator2.getService(IWellato::class.java)?.sendEvent(
            "30700",
            "0002",
            event.from ?: "",
            (sendInviteImMsgResp?.code ?: 2).toString()
        )

        // A missing user service or missing current user info skips the second event.
        ServiceLocator2.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            if (it.gender == 0) {
                // Sources "3" and "1" send the same event id with different sub codes. Any other
                // source sends nothing more.
                when (event.from) {
                    "3" -> {
                        // If viewModel is null, targetUid.toString() yields the text "null" rather
                        // than throwing.
                        ServiceLocator2.getService(IWellato::class.java)?.sendEvent(
                            "54001",
                            "0006",
                            fragment.viewModel?.targetUid.toString(),
                            (sendInviteImMsgResp?.code ?: 2).toString()
                        )
                    }
                    "1" -> {
                        ServiceLocator2.getService(IWellato::class.java)?.sendEvent(
                            "54001",
                            "0007",
                            fragment.viewModel?.targetUid.toString(),
                            (sendInviteImMsgResp?.code ?: 2).toString()
                        )
                    }
                }
            }
        }
    }
}
