/*
 * Reports a failed invite-enter-room request to an optional callback as a new response holding the
 * failure code and message.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.CoroutineScope

class ShareRoomEnableFailureHandler(
	private val callback: ((VelsanorLiveplay.InviteEnterRoomResp) -> Unit)?,
	private val thisApply: ServiceResponse<VelsanorLiveplay.InviteEnterRoomResp>
) : suspend CoroutineScope.() -> Unit {
   override suspend fun invoke(scope: CoroutineScope){
	   // With no callback there is nothing to notify, so no response is built.
	   callback ?: return
	   callback.invoke(VelsanorLiveplay.InviteEnterRoomResp().apply {
		   code = (thisApply as ServiceResponse.Failure).code
		   message = thisApply.message
	   })
   }
}
