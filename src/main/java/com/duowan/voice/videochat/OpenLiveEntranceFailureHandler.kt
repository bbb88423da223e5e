/*
 * A suspend lambda that reports a failed open-live-entrance query to the callback as a new
 * response carrying only the failure code.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.CoroutineScope

class OpenLiveEntranceFailureHandler(
	private val callback: (VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit,
	private val thisApply: ServiceResponse<VelsanorLiveplay.QueryOpenLiveEntranceResp>
) : suspend CoroutineScope.() -> Unit {
   override suspend fun invoke(scope: CoroutineScope){
	   callback(
			   VelsanorLiveplay.QueryOpenLiveEntranceResp().apply {
				   // The cast throws unless the response is a Failure, so this handler must only
				   // run for failures.
				   code = (thisApply as ServiceResponse.Failure).code
			   }
	   )
   }
}
