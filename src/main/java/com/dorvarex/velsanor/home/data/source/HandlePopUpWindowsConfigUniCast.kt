/*
 * Decodes a pop-up window config unicast and passes it to ActiveDialogUtils on the main thread. A
 * payload that fails to parse is logged and dropped.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils
import com.google.protobuf.nano.MessageNano
import unicast.UnicastEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger

suspend fun handlePopUpWindowsConfigUniCast(data: UnicastEvent) {
    // runCatching turns any parse exception into null.
    val bean = runCatching {
        MessageNano.mergeFrom(FindYouMission.PopUpWindowsConfigUniCast(), data.data)
    }.getOrNull()

    if (bean == null) {
        Logger.info("HomeRepository", "PopUpWindowsConfigUniCast success fail")
        return
    }

    Logger.info("HomeRepository", "PopUpWindowsConfigUniCast success")
    withContext(Dispatchers.Main) {
        ActiveDialogUtils.updateUnicastConfig(bean)
    }
}
