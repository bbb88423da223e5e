/*
 * Handles a successful RPC reply by decoding it with parser, resuming successContinuation with
 * (response, null) and then giving the response to the optional callback. If parsing throws an
 * Exception, the error is logged and sent to failContinuation as (null, Code) with value -8888,
 * and to the callback's onDataNotAvailable.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class SuccessParseCallback : IRPCService.IRPCSuccess {
    lateinit var logTag: String
    var requestId = 0L
    lateinit var serviceName: String
    lateinit var methodName: String
    /**
     * Turns the raw Message into a protobuf-nano message; a null return is passed on unchanged as
     * the response.
     */
    lateinit var parser : (Message) -> MessageNano?
    var callback: ILiveCallback<Any?>? = null
    lateinit var successContinuation: CancellableContinuation<Any?>
    lateinit var failContinuation: CancellableContinuation<Any?>

    override fun onCallback(rspSeq: Long, serviceId: ServiceId, message: Message) {
            try {
                val rsp = parser(message)
                // Includes the decoded response in the log only while LiveSdk.isEnabled is true.
                LiveSdk.log(logTag, if (LiveSdk.isEnabled) "rsp $serviceName $methodName $requestId $rsp" else "rsp $serviceName $methodName $requestId")
                successContinuation.resumeWith(Result.success(rsp to null))
                callback?.apply {
                    onDataLoaded(rsp)
                }
            } catch (e: Exception) {
                LiveSdk.log(logTag, "rsp parse fail $serviceName $methodName $requestId $e")
                val errorMsg = "parse fai $e"
                failContinuation.resumeWith(Result.success(null to Code(errorMsg, -8888)))
                callback?.onDataNotAvailable(-8888, errorMsg)
            }
    }
}
