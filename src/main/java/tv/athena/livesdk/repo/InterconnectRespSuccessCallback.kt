package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * LiveSdK 数据仓库, 请求成功回调
 */
class InterconnectRespSuccessCallback(
        val logTag: String,
        val serviceName: String,
        val requestKey: String,
        val requestId: Long,
        val callback: ILiveCallback<Lpfm2ClientInterconnect.InterconnectResp>?
) : IRPCService.IRPCSuccess {

    /**
     * Parse or rewrite failures, and any exception thrown by onDataLoaded, are caught here and end
     * in onDataNotAvailable(-8888, ...).
     */
    override fun onCallback(sequence: Long, id: ServiceId, responseMsg: Message) {
        try {
            val rsp = parseBody(Lpfm2ClientInterconnect.InterconnectResp(), responseMsg)
            // 统一返回语义
            rsp.baseResp.let {
                if (it.showMessage.isNotBlank()) { // 运营提示覆盖
                    it.message = it.showMessage
                }
                // This runs after the showMessage override, so defaultMessage wins when both
                // apply. For example, code 100 with extraCode 5001 becomes code 5001.
                if (it.code == 100 && 0 != it.innerCode) { // 内部错误码+内部错误提示覆盖+回调内部错误码
                    it.code = it.innerCode
                    it.message = it.innerMessage
                }
            }
            // The full response body is logged only when LiveSdk.isEnabled is true.
            LiveSdk.log(logTag, if (LiveSdk.isEnabled) "rsp $serviceName $requestKey $requestId $rsp" else "rsp $serviceName $requestKey $requestId")
            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.log(logTag, "rsp parse fail $serviceName $requestKey $requestId $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }

}
