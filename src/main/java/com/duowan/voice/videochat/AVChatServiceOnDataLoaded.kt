/*
 * Passes a freshly loaded cost standard to an optional callback, then stores it on the service.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay

internal fun onDataLoadedCostStandard(
    callback: ((VelsanorLiveplay.CostStandard) -> Unit)?,
    it: VelsanorLiveplay.CostStandard,
    service: AVChatService
) {
    // The callback runs before the store, so it still sees the previous costStandard.
    callback?.invoke(it)
    service.costStandard = it
}
