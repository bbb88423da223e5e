/*
 * A suspend lambda that passes the data of a successful open-live-entrance response straight to
 * the callback; the scope argument is unused.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.CoroutineScope

class OpenLiveEntranceSuccessHandler(
	private val callback: (VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit,
	private val thisApply: ServiceResponse<VelsanorLiveplay.QueryOpenLiveEntranceResp>
) : suspend CoroutineScope.() -> Unit {
   override suspend fun invoke(scope: CoroutineScope){
	   // Throws ClassCastException if the response is not a Success.
	   callback(
			   (thisApply as ServiceResponse.Success).data
	   )
   }
}
