/*
 * Writes the AI-session touch key for uid into the caller's map under key8, using empty when
 * unavailable, then sends the whole map as one charge-show event.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import service.AxisService

internal suspend fun reportChargeShowFor(props: HashMap<String, String>, uid: Long) {
    props["key8"] = AxisService.getService<IIMChatService>()?.getAiSessionTouchReportKey(uid).orEmpty()
    AxisService.getService<IWellato>()?.sendEvent(
        "21801",
        "0001",
        props
    )
}
