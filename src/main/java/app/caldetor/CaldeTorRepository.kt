/*
 * Sends identification calls to the server named "user" through VelsaNorRpcService and turns the
 * replies into caller callbacks. Each public method builds an RpcRequest from a function name and
 * an empty request message, logs it, and sends it with a nested CallBack adapter typed for that
 * function's response. The adapters report a transport failure with the ServiceFailResult code and
 * description. They treat a response code of 0 as success and pass any other code and message on
 * as a failure. A successful deletion also posts CaldeTorStatusChangedEvent through Sly.
 */
package app.caldetor

import app.auth.AccountManager
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser.DeleteIdentificationResp
import com.velsanor.proto.nano.VelsanorUser.GetIdentificationPageReq
import com.velsanor.proto.nano.VelsanorUser.GetIdentificationPageResp
import com.velsanor.proto.nano.VelsanorUser.GetIdentificationResultReq
import com.velsanor.proto.nano.VelsanorUser.GetIdentificationResultResp
import com.velsanor.proto.nano.VelsanorUser.GetIdentificationStatusReq
import com.velsanor.proto.nano.VelsanorUser.GetIdentificationStatusResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.caldetor.api.CaldeTorStatusChangedEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService.CallBack
import com.dorvarex.velsanor.service.request.RpcRequest
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

/**
 * Face identification requests to the "user" server: status, result, page and deletion.
 */
object CaldeTorRepository {

        /**
         * Delivers only the status integer from the reply, not the whole response; the caller gets
         * exactly one of onDataLoaded or onDataNotAvailable per call.
         */
        fun getIdentificationStatus(callback: IDataCallback<Int>?) {
            val uid = AccountManager.getLoggedInUserId()

            // A uid of 0 or below stops the call before any request: the callback gets code -1
            // with "empty uid" on the calling thread, and a null callback hears nothing at all.
            if (uid <= 0) {
                callback?.onDataNotAvailable(-1, "empty uid")
                return
            }
            val reqParam = GetIdentificationStatusReq()
            val iServiceMgr = VelsaNorRpcService
            // The function name must match the adapter passed to sendRequest, because each
            // adapter's get() fixes the response type the reply is read as.
            val request: RpcRequest = RpcRequest().apply {
                functionName = "getIdentificationStatus"
                serverName = "user"
                setReqParam(reqParam)
            }
            // The request message has no fields set, so the logged mReqParam shows an empty
            // message.
            Log2.info(
                "CaldeTorRepository",
                "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}"
            )
            // StatusCallback unwraps the status field before reaching the caller.
            iServiceMgr.sendRequest(request, StatusCallback(callback))
        }


        /**
         * Same uid guard and request shape as getIdentificationStatus, but the caller receives the
         * full GetIdentificationResultResp on success.
         */
        fun getIdentificationResult(callback: IDataCallback<GetIdentificationResultResp>?) {
            val uid = AccountManager.getLoggedInUserId()

            if (uid <= 0) {
                callback?.onDataNotAvailable(-1, "empty uid")
                return
            }
            val reqParam = GetIdentificationResultReq()
            val iServiceMgr = VelsaNorRpcService
            val request: RpcRequest = RpcRequest().apply {
                functionName = "getIdentificationResult"
                serverName = "user"
                setReqParam(reqParam)
            }
            Log2.info(
                "CaldeTorRepository",
                "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}"
            )
            iServiceMgr.sendRequest(request, ResultCallback(callback))
        }


        /**
         * Sends without reading the logged-in uid and reports only a Boolean: true when the server
         * answers with code 0, false on any other code or a transport failure.
         */
        fun deleteIdentification(callback: (Boolean) -> Unit) {

            val reqParam = GetIdentificationResultReq()
            val iServiceMgr = VelsaNorRpcService
            val request: RpcRequest = RpcRequest().apply {
                functionName = "deleteIdentification"
                serverName = "user"
                setReqParam(reqParam)
            }
            Log2.info(
                "CaldeTorRepository",
                "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}"
            )
            // DeleteCallback, not the caller, posts the status-changed event after a successful
            // delete.
            iServiceMgr.sendRequest(request, DeleteCallback(callback))
        }


        /**
         * Same uid guard as the other getters; on code 0 the whole GetIdentificationPageResp is
         * handed to the caller.
         */
        fun getIdentificationPage(callback: IDataCallback<GetIdentificationPageResp>?) {
            val uid = AccountManager.getLoggedInUserId()

            if (uid <= 0) {
                callback?.onDataNotAvailable(-1, "empty uid")
                return
            }
            val reqParam = GetIdentificationPageReq()
            val iServiceMgr = VelsaNorRpcService
            val request: RpcRequest = RpcRequest().apply {
                functionName = "getIdentificationPage"
                serverName = "user"
                setReqParam(reqParam)
            }
            Log2.info(
                "CaldeTorRepository",
                "mFunctionName: ${request.getFunctionName()} mServerName: ${request.getServerName()} mReqParam: ${request.getReqParam()}"
            )
            iServiceMgr.sendRequest(request, PageCallback(callback))
        }


        /**
         * Adapts a page reply to IDataCallback; the nullable callback lets a caller send the
         * request and ignore the outcome.
         */
        class PageCallback(private val callback: IDataCallback<GetIdentificationPageResp>?) :
            CallBack<GetIdentificationPageResp> {
            override fun get(): GetIdentificationPageResp = GetIdentificationPageResp()
            /**
             * The exception argument is neither logged nor forwarded; only the ServiceFailResult
             * code and description reach the caller.
             */
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                Log2.error(
                    "CaldeTorRepository",
                    "getIdentificationPage fail,errorcode:" + errorCode.code + ", message:" + errorCode.description
                )
            }

            override fun onMessageSuccess(response: MessageResponse<GetIdentificationPageResp>) {
                val result = response.message
                // Code 0 is the only success value, so a reply with code 5 reaches the caller as
                // onDataNotAvailable(5, message) even if its other fields are filled.
                if (result.code == 0) {
                    Log2.info(
                        "CaldeTorRepository",
                        "getIdentificationPage success,message:$result"
                    )
                    callback?.onDataLoaded(result)
                } else {
                    callback?.onDataNotAvailable(result.code, result.message)
                    Log2.error(
                        "CaldeTorRepository",
                        "getIdentificationPage fail,errorcode:" + result.code + ", message:" + result.message
                    )
                }
            }

        }


        /**
         * Typed on the status response but exposing IDataCallback<Int>, so callers never see the
         * response's code or message on success.
         */
        class StatusCallback(private val callback: IDataCallback<Int>?) :
            CallBack<GetIdentificationStatusResp> {
            override fun get(): GetIdentificationStatusResp = GetIdentificationStatusResp()
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                Log2.error(
                    "CaldeTorRepository",
                    "getIdentificationStatus fail,errorcode:" + errorCode.code + ", message:" + errorCode.description
                )
            }

            override fun onMessageSuccess(response: MessageResponse<GetIdentificationStatusResp>) {
                val result = response.message
                if (result.code == 0) {
                    Log2.info(
                        "CaldeTorRepository",
                        "getIdentificationStatus success,message:$result"
                    )
                    // Only the status field is passed; for example, a reply with code 0 and status
                    // 2 calls onDataLoaded(2).
                    callback?.onDataLoaded(result.status)
                } else {
                    callback?.onDataNotAvailable(result.code, result.message)
                    Log2.error(
                        "CaldeTorRepository",
                        "getIdentificationStatus fail,errorcode:" + result.code + ", message:" + result.message
                    )
                }
            }

        }

        /**
         * Forwards the whole result response on code 0 and the server's code and message
         * otherwise.
         */
        class ResultCallback(private val callback: IDataCallback<GetIdentificationResultResp>?) :
            CallBack<GetIdentificationResultResp> {
            override fun get(): GetIdentificationResultResp = GetIdentificationResultResp()
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                Log2.error(
                    "CaldeTorRepository",
                    "getIdentificationResult fail,errorcode:" + errorCode.code + ", message:" + errorCode.description
                )
            }

            override fun onMessageSuccess(response: MessageResponse<GetIdentificationResultResp>) {

                val result = response.message
                if (result.code == 0) {
                    Log2.info(
                        "CaldeTorRepository",
                        "getIdentificationResult success,message:$result"
                    )
                    callback?.onDataLoaded(result)
                } else {
                    callback?.onDataNotAvailable(result.code, result.message)
                    Log2.error(
                        "CaldeTorRepository",
                        "getIdentificationResult fail,errorcode:" + result.code + ", message:" + result.message
                    )
                }

            }

        }

        /**
         * Takes a non-null lambda, so every reply path invokes it exactly once with true or false.
         */
        class DeleteCallback(private val callback: (Boolean) -> Unit) :
            CallBack<DeleteIdentificationResp> {
            override fun get(): DeleteIdentificationResp = DeleteIdentificationResp()
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                // The failure code and description only go to the log, because the caller receives
                // just false.
                callback.invoke(false)
                Log2.error(
                    "CaldeTorRepository",
                    "deleteIdentification fail,errorcode:" + errorCode.code + ", message:" + errorCode.description
                )
            }

            override fun onMessageSuccess(response: MessageResponse<DeleteIdentificationResp>) {

                val result = response.message
                if (result.code == 0) {
                    Log2.info(
                        "CaldeTorRepository",
                        "deleteIdentification success,message:$result"
                    )
                    // The caller is told true before the event is posted, so any work in the
                    // callback runs before Sly listeners are notified.
                    callback.invoke(true)
                    // Posted only on the success branch; a failed delete leaves listeners
                    // unnotified.
                    Sly.post(CaldeTorStatusChangedEvent())
                } else {
                    callback.invoke(false)
                    Log2.error(
                        "CaldeTorRepository",
                        "deleteIdentification fail,errorcode:" + result.code + ", message:" + result.message
                    )
                }
            }

        }
}
