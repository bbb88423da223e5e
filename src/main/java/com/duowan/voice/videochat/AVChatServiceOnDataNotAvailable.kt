/*
 * On a failed load, replays the service's cached cost standard to the callback, or does nothing
 * when none is cached.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay

internal fun onDataNotAvailableCostStandard(
    callback: ((VelsanorLiveplay.CostStandard) -> Unit)?,
    service: AVChatService
) = service.costStandard?.let { callback?.invoke(it) }
