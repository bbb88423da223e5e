/*
 * Wraps three livePlay RPC calls that send an empty request message and hand the decoded response
 * to a caller-supplied callback. Each method builds an RpcRequest with a function name, the server
 * name and the request, logs it, and sends it through VelsaNorRpcService with an anonymous
 * CallBack. The success and failure paths both switch to the main thread before invoking the
 * callback, so callers may update UI or LiveData directly. A response is passed through only when
 * its code is 0. A non-zero code or a transport failure gives the callback null, and only the
 * non-zero case shows the server's message as a toast.
 */
package com.dorvarex.velsanor.home.videomatch

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import app.core.MessageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

object VideoMatchRepository {

    private val TAG = "VideoMatchRepository"

    private val scope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Calls getInviteMatchPop on livePlay. The callback gets the response when the code is 0 and
     * null in every other case, always on the main thread.
     */
    fun getInviteMatchPop(callback: (VideoMatch.GetInviteMatchPopResp?) -> Unit) {
        val req = VideoMatch.GetInviteMatchPopReq()
        RpcRequest().apply {
            setFunctionName("getInviteMatchPop")
            setServerName("livePlay")
            // The request message goes out with all fields at their defaults, because the caller
            // passes nothing to put in it.
            setReqParam(req)
        }.also {
            Log2.info(TAG, "getInviteMatchPopReq() mFunctionName: ${it.getFunctionName()} mServerName: ${it.getServerName()} mReqParam: ${it.getReqParam()}")
        }.let { request ->
            VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<VideoMatch.GetInviteMatchPopResp> {
                override fun onMessageSuccess(response: MessageResponse<VideoMatch.GetInviteMatchPopResp>) {
                    Log2.info(TAG, "getInviteMatchPopReq() response: ${response.message}")
                    // The RPC callback thread is not assumed to be the main thread, so the result
                    // is posted there before the caller sees it.
                    MainThreadExecutor.runOnMainThread {
                        // Code 0 marks success. Any other code is a server-side rejection carried
                        // inside a reply whose transport succeeded.
                        if (response.message.code == 0) {
                            callback.invoke(response.message)
                        } else {
                            callback.invoke(null)
                            // The toast shows the server's own message text, after the callback
                            // has already received null.
                            ToastUtil.showShortToast(response.message.message)
                        }
                    }
                }

                // Supplies a fresh, empty response instance of the type the CallBack is
                // parameterized with; it carries no data of its own.
                override fun get(): VideoMatch.GetInviteMatchPopResp = VideoMatch.GetInviteMatchPopResp()

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // A transport failure only logs and returns null, with no toast, unlike the
                    // non-zero code path above.
                    Log2.info(TAG, "getInviteMatchPopReq() errorCode: $errorCode, ex: ${e?.message}")
                    MainThreadExecutor.runOnMainThread {
                        callback.invoke(null)
                    }
                }
            })
        }
    }

    /**
     * Same flow as getInviteMatchPop, but the RPC it calls is getFreePopNewUser, and its logs use
     * the label getFreeQuickVideoPop.
     */
    fun getFreeQuickVideoPop2(callback: (VideoMatch.GetFreePopNewUserResp?) -> Unit) {
        val req = VideoMatch.GetFreePopNewUserReq()
        RpcRequest().apply {
            setFunctionName("getFreePopNewUser")
            setServerName("livePlay")
            setReqParam(req)
        }.also {
            Log2.info(TAG, "getFreeQuickVideoPop() mFunctionName: ${it.getFunctionName()} mServerName: ${it.getServerName()} mReqParam: ${it.getReqParam()}")
        }.let { request ->
            VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<VideoMatch.GetFreePopNewUserResp> {
                override fun onMessageSuccess(response: MessageResponse<VideoMatch.GetFreePopNewUserResp>) {
                    Log2.info(TAG, "getFreeQuickVideoPop() response: ${response.message}")
                    MainThreadExecutor.runOnMainThread {
                        // Same rule as above: code 0 passes the response through, and anything
                        // else gives null plus a toast.
                        if (response.message.code == 0) {
                            callback.invoke(response.message)
                        } else {
                            callback.invoke(null)
                            ToastUtil.showShortToast(response.message.message)
                        }
                    }
                }

                override fun get(): VideoMatch.GetFreePopNewUserResp = VideoMatch.GetFreePopNewUserResp()

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Log2.info(TAG, "getFreeQuickVideoPop() errorCode: $errorCode, ex: ${e?.message}")
                    MainThreadExecutor.runOnMainThread {
                        callback.invoke(null)
                    }
                }
            })
        }
    }

    /**
     * Calls queryOne2oneVideoMatchInfo. VideoMatchViewModel.tryMatchUser relies on this
     * main-thread delivery to clear its isMatching flag and to call setValue.
     */
    fun tryMatchUser2(callback: (VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp?) -> Unit) {
        val req = VelsanorLiveplay.QueryOne2oneVideoMatchInfoReq()
        RpcRequest().apply {
            setFunctionName("queryOne2oneVideoMatchInfo")
            setServerName("livePlay")
            setReqParam(req)
        }.also {
            Log2.info(TAG, "tryMatchUser() mFunctionName: ${it.getFunctionName()} mServerName: ${it.getServerName()} mReqParam: ${it.getReqParam()}")
        }.let { request ->
            VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp> {
                override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp>) {
                    Log2.info(TAG, "tryMatchUser() response: ${response.message}")
                    MainThreadExecutor.runOnMainThread {
                        if (response.message.code == 0) {
                            callback.invoke(response.message)
                        } else {
                            callback.invoke(null)
                            ToastUtil.showShortToast(response.message.message)
                        }
                    }
                }

                override fun get(): VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp = VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp()

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Log2.info(TAG, "tryMatchUser() errorCode: $errorCode, ex: ${e?.message}")
                    // This null is what lets the view model reset its in-progress flag after a
                    // failed request.
                    MainThreadExecutor.runOnMainThread {
                        callback.invoke(null)
                    }
                }
            })
        }
    }
}
