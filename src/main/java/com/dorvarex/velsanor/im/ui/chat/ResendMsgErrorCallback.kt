package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.syroren.im.Error
import service.AxisService

/**
 * Stateless failure counterpart of ResendMsgCallback: it reports the same event with last argument
 * 2.
 */
internal object ResendMsgErrorCallback : (Error) -> Unit {

    override fun invoke(it: Error) {
        AxisService.lookup(IWellato::class.java)?.sendEvent("54001", "0003", "", "2")
    }
}
