/*
 * Resumes a suspended query with the channel's liveBzType, or with 0 when the fetch fails or the
 * response code is non-zero.
 */
package com.duowan.voice.videochat

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import log.Logger
import tv.athena.live.ILiveCallback

class RoomLiveBzTypeCallback(
	private val service: AVChatService,
	private val continuation: Continuation<Int?>
) : ILiveCallback<Lpfm2ClientChannel.GetChannelResp> {
   override fun onDataNotAvailable(code: Int, desc: String) {
	   Logger.info(service.logTag, "queryRoomBusinessType onDataNotAvailable code $code desc $desc.")
	   // Failure resumes with 0 rather than null, so callers cannot tell a failed fetch from a
	   // channel whose type is 0.
	   continuation.resume(0)
   }

   override fun onDataLoaded(result: Lpfm2ClientChannel.GetChannelResp) {
	   Logger.info(service.logTag, "queryRoomLiveBzType result $result.")
	   // Each path resumes the continuation exactly once.
	   if (result.baseResp.code == 0) {
		   val liveBzType = result.channelInfo.liveBzType
		   Logger.info(service.logTag, "queryRoomLiveBzType liveBzType $liveBzType.")
		   continuation.resume(liveBzType)
	   } else {
		   continuation.resume(0)
	   }
   }
}
