/*
 * Unwraps a share-room invite response and passes its data to an optional callback.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.ServiceResponse

internal fun invokeShareRoomEnableCallback(
    callback: ((VelsanorLiveplay.InviteEnterRoomResp) -> Unit)?,
    it: ServiceResponse<VelsanorLiveplay.InviteEnterRoomResp>
) {
    // The cast requires a Success response; when callback is null, the safe call skips evaluating
    // the argument, so no cast happens.
    callback?.invoke((it as ServiceResponse.Success<VelsanorLiveplay.InviteEnterRoomResp>).data)
}
