/*
 * Bridges a message callback to a coroutine: success or failure resumes the continuation with a
 * ServiceResponse that wraps either the MessageResponse or the error code, description and
 * exception.
 */
package com.duowan.voice.videochat

import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.core.MessageResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class VideoCodecTypeMessageCallback(
	private val continuation: CancellableContinuation<Any?>
) : IMessageCallback<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp> {
   override fun onMessageFail(errorCode: ServiceFailResult, err: Exception?) {
	   continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, err))
   }

   /**
    * Creates an empty response instance by reflection, which needs a public no-argument
    * constructor.
    */
   override fun get(): Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp {
	   return Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp::class.java.newInstance()
   }

   override fun onMessageSuccess(response: MessageResponse<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>) {
	   // The whole MessageResponse, not just its body, becomes the Success data.
	   continuation.resume(ServiceResponse.Success(response))
   }
}
