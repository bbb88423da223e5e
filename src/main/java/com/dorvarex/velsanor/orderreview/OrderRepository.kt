/*
 * Sends user and content reports, ban-status queries and sensitive-word checks as RPCs through
 * VelsaNorRpcService, and may follow a report with a customer-service guide dialog. Each method
 * builds a protobuf-nano request and wraps it in an RpcRequest with a server and function name. It
 * handles the outcome in an anonymous CallBack, whose get() returns a fresh empty response of the
 * expected type. Each report method calls queryIfRechargeUpToStandard on success. That query can
 * call reportWithGuideFor, which sends a stat event and posts showReportGuideDialog to the main
 * thread. The only state shared across calls is the lazily created mainScope, used by
 * queryBanStatus.
 */
package com.dorvarex.velsanor.orderreview

import app.auth.AccountManager
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientPublicScreen
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import trycatch.TryCatchUtils

/**
 * As a Kotlin object this is a single process-wide instance, created on first access, so every
 * caller shares the same mainScope and constants.
 */
object OrderRepository {
    val TAG = "OrderRepository"
    val SERVER_NAME = "rcs"
    private const val REPORT_USER_FUNCTION = "userReport"
    val QUERY_BANNED_STATUS_FUNCTION = "queryBannedStatus"
    val QUERY_ILLEGAL_WORDS_FUNCTION = "queryIllegalWords"

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later launches
     * still run. Dispatchers.Main makes each launched block run on the Android main thread. The
     * scope is built only when queryBanStatus first needs it.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    fun reportUser(reportUid: Long?,
                   scheme: Int,
                   reasonType: Int,
                   sid: Long,
                   timestamp: Long,
                   resourceId: Long,
                   msgUuid: String,
                   msgTimestamp: Long
    ) {
        // Logging happens before validation, so calls rejected by the guard below still leave a
        // trace with all their arguments.
        Log2.info(
            TAG, "uid = ${AccountManager.getLoggedInUserId()}，" +
                    "reportUser,reportUid = $reportUid,reasonType = $reasonType, scheme = $scheme, " +
                    "sid = $sid, timestamp = $timestamp, resourceId $resourceId, msgUuid $msgUuid " +
                    "msgTimestamp $msgTimestamp"
        )
        // Returns silently, with no request, toast or callback, when there is no target uid, the
        // target uid is 0, or no user is logged in (logged-in id 0).
        if (reportUid == null || reportUid == 0L || AccountManager.getLoggedInUserId() == 0L) {
            return
        }
        val req = VelsanorRcs.UserReportNewReq()
        req.auditUid = reportUid
        req.sid = sid
        // The scheme argument is sent in the request's scene field; the message timestamp and uuid
        // below go into the IM-specific fields.
        req.scene = scheme
        req.reasonType = reasonType
        req.timestamp = timestamp
        req.resourceId = resourceId
        req.timestampOfIm = msgTimestamp
        req.uuidOfIm = msgUuid
        // Uses the literal "rcs" server with function "userReportNew", so the SERVER_NAME constant
        // is not involved in this call.
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mReqParam = req
            setServerName("rcs")
            setFunctionName("userReportNew")
        }, object : VelsaNorRpcService.CallBack<VelsanorRcs.UserReportNewResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<VelsanorRcs.UserReportNewResp>) {
                if (rpcResp.message.code == 0) {
                    // The server code decides success here, not only transport success. On code 0
                    // the stat event's last field is reasonType + 1 as a string, for example
                    // reasonType 2 gives "3".
                    Log2.info(TAG, "newReportUser success")
                    (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21001", "0008", "", "", "", "${reasonType + 1}")
                    ToastUtil.showShortToast(AppContext.getContext().getString(R.string.regular_report_toast))
                    // The recharge check runs only after the server has accepted the report, so
                    // rejected reports never lead to the guide dialog.
                    queryIfRechargeUpToStandard(reasonType)
                } else {
                    Log2.error(TAG, "newReportUser fail ,errorcode = ${rpcResp.message.code}, message = ${rpcResp.message.message}")
                    // Only code -3 gets the repeat-report toast; any other nonzero code is logged
                    // and the user sees nothing.
                    if (rpcResp.message.code == -3) {
                        ToastUtil.showShortToast(AppContext.getContext().getString(R.string.oneroom_report_fail_repeat))
                    }
                }
            }

            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.error(TAG, "newReportUser fail ,errorcode = $error, Exception = $ex")
                // A transport-level failure always shows the generic report-failed toast, whatever
                // the error.
                ToastUtil.showShortToast(AppContext.getContext().getString(R.string.oneroom_report_fail))
            }

            override fun get(): VelsanorRcs.UserReportNewResp {
                return VelsanorRcs.UserReportNewResp()
            }
        })
    }

    /**
     * Returns without calling the callback when no user is logged in, so callers must not rely on
     * a callback always arriving. The callback may be null, in which case results are only logged.
     */
    fun queryBanStatus(type: Int,
                       callback: IDataCallback<VelsanorRcs.QueryBannedStatusResp>?) {
        if (AccountManager.getLoggedInUserId() == 0L) return

        Log2.info(
            TAG, "uid = ${AccountManager.getLoggedInUserId()}，" +
                    "queryBanStatus,type = $type"
        )

        val request = VelsanorRcs.QueryBannedStatusReq()
        request.type = type
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            setFunctionName(QUERY_BANNED_STATUS_FUNCTION)
            setServerName(SERVER_NAME)
            mReqParam = request
        }, object : VelsaNorRpcService.CallBack<VelsanorRcs.QueryBannedStatusResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<VelsanorRcs.QueryBannedStatusResp>) {
                Log2.info(TAG, "queryBanStatus success,response = ${rpcResp.message}")
                // Both outcomes are delivered through mainScope, so the callback runs on the main
                // thread. A nonzero server code becomes onDataNotAvailable(-1, serverMessage).
                mainScope.launch {
                    if (rpcResp.message.code == 0) {
                        callback?.onDataLoaded(rpcResp.message)
                    } else {
                        callback?.onDataNotAvailable(-1, rpcResp.message.message)
                    }
                }
            }

            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.error(TAG, "queryBanStatus fail,error = $error, ex:$ex")
                mainScope.launch {
                    // Transport failures also use code -1, with the ServiceFailResult's toString()
                    // as the message, so callers cannot tell them apart from server rejections by
                    // code alone.
                    callback?.onDataNotAvailable(-1, error.toString())
                }
            }

            override fun get(): VelsanorRcs.QueryBannedStatusResp {
                return VelsanorRcs.QueryBannedStatusResp()
            }
        })
    }

    /**
     * Returns with no callback when no user is logged in or the content is null or empty. Unlike
     * queryBanStatus, results are not posted through mainScope; the callback runs wherever the RPC
     * callback runs.
     */
    fun checkSensitiveWords(content: String?,
                            callback: IDataCallback<Boolean>?) {
        if (AccountManager.getLoggedInUserId() == 0L) return
        Log2.info(
            TAG, "uid = ${AccountManager.getLoggedInUserId()}，" +
                    "checkSensitive words = $content"
        )
        if (content.isNullOrEmpty()) {
            return
        }
        // The first lambda builds and sends the request. If it throws, the second lambda receives
        // the throwable and reports code -2 with an empty message.
        TryCatchUtils.tryCatch({
            val request = VelsanorRcs.QueryIllegalWordsReq()
            request.words = content
            VelsaNorRpcService.sendRequest(RpcRequest().apply {
                setFunctionName(QUERY_ILLEGAL_WORDS_FUNCTION)
                setServerName(SERVER_NAME)
                mReqParam = request
            }, object : VelsaNorRpcService.CallBack<VelsanorRcs.QueryIllegalWordsResp> {
                override fun onMessageSuccess(rpcResp: MessageResponse<VelsanorRcs.QueryIllegalWordsResp>) {
                    Log2.info(TAG, "checkSensitive success,response = ${rpcResp.message}")
                    // The result is true only when the code is 0 and illegal is set. A nonzero
                    // server code is reported as false, not as an error; for example code 5 with
                    // illegal true still yields onDataLoaded(false).
                    if (rpcResp.message.code == 0 && rpcResp.message.illegal) {
                        //包含敏感词
                        callback?.onDataLoaded(true)
                    } else {
                        //不包含敏感词
                        callback?.onDataLoaded(false)
                    }
                }

                override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                    Log2.error(TAG, "checkSensitive fail,error = $error, ex:$ex")
                    // The transport error code is passed through unchanged. The message is
                    // (ex?.message).toString(), which becomes the text "null" when ex or its
                    // message is null.
                    callback?.onDataNotAvailable(error.code, (ex?.message).toString())
                }

                override fun get(): VelsanorRcs.QueryIllegalWordsResp {
                    return VelsanorRcs.QueryIllegalWordsResp()
                }
            })
        }, {
            Log2.info(TAG, "checkSensitive 用户输入了非法字符" + it.message)
            // Code -2 separates this local failure from transport errors, which carry the
            // service's own code.
            callback?.onDataNotAvailable(-2, "",)
        })
    }

    /**
     * Checks connectivity first and, if offline, shows the network-error toast and sends nothing.
     * A null reportUid is sent as 0 and a null sid leaves sid null. reasonType is sent as its
     * decimal string, for example 3 becomes "3".
     */
    fun reportPayphoneLive(reportUid: Long?, mediaType: Int, sid: Long?, reasonType: Int) {
        Log2.info(TAG, "report1V1 reportUid $reportUid scheme $mediaType sid $sid reasonType $reasonType")

        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        var request = LpfExtbzPayphoneOperation.ReportPayphoneLiveReq()

        request.uid = reportUid ?: 0
        request.sid = sid?.toString()
        request.mediaType = mediaType
        request.reason = reasonType.toString()

        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            setFunctionName("reportPayphoneLive")
            setServerName("lpfExtbzPayphoneOperation")
            mReqParam = request
            // The log sits inside apply after the fields are set, so it records the final
            // function, server and request values.
            Log2.info(TAG, "mFunctionName: $mFunctionName mServerName: $mServerName mReqParam: $mReqParam")
        }, object : VelsaNorRpcService.CallBack<LpfExtbzPayphoneOperation.ReportPayphoneLiveResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<LpfExtbzPayphoneOperation.ReportPayphoneLiveResp>) {
                Log2.info(TAG, "report1V1 onSuccess [code : ${rpcResp.resultCode}, message: ${rpcResp.message.toString()}]")
                // The response code is not inspected, so any delivered response triggers the
                // recharge check and the success toast.
                queryIfRechargeUpToStandard(reasonType)
                ToastUtil.showToastRes(R.string.regular_report_toast)
            }

            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.info(TAG, "report1V1 onError [errorCode : ${error.code} - ${error.description}]$ex")
                // A failed send is only logged, then the R.string.report_suc toast is shown.
                ToastUtil.showToastRes(R.string.report_suc)
            }

            override fun get(): LpfExtbzPayphoneOperation.ReportPayphoneLiveResp {
                return LpfExtbzPayphoneOperation.ReportPayphoneLiveResp()
            }
        })
    }

    /**
     * Follows the same pattern as reportPayphoneLive, with no mediaType field. The uid and sid
     * fall back to 0 and null, and reasonType is sent as a string.
     */
    fun reportPublicScreen(reportUid: Long?, sid: Long?, reasonType: Int) {
        Log2.info(TAG, "reportPublicScreen reportUid $reportUid sid $sid reasonType $reasonType")

        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())



        ) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        var request = Lpfm2ClientPublicScreen.PublicScreenReq()

        request.uid = reportUid ?: 0
        request.sid = sid?.toString()
        request.reason = reasonType.toString()

        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            setFunctionName("reportPublicScreen")
            setServerName("lpfm2PublicScreen")
            mReqParam = request
            Log2.info(TAG, "mFunctionName: $mFunctionName mServerName: $mServerName mReqParam: $mReqParam")
        }, object : VelsaNorRpcService.CallBack<Lpfm2ClientPublicScreen.PublicScreenResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<Lpfm2ClientPublicScreen.PublicScreenResp>) {
                Log2.info(TAG, "reportPublicScreen onSuccess [code : ${rpcResp.resultCode}, message: ${rpcResp.message.toString()}]")
                // Any delivered response counts as success here; resultCode is only logged.
                queryIfRechargeUpToStandard(reasonType)
                ToastUtil.showToastRes(R.string.regular_report_toast)
            }

            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.info(TAG, "reportPublicScreen onError [errorCode : ${error.code} - ${error.description}]$ex")
                ToastUtil.showToastRes(R.string.report_suc)
            }

            override fun get(): Lpfm2ClientPublicScreen.PublicScreenResp {
                return Lpfm2ClientPublicScreen.PublicScreenResp()
            }
        })
    }

    /**
     * Follows the same pattern as reportPayphoneLive, but for the "reportLive" function on the
     * "lpfm2LivePublish" server.
     */
    fun reportLive(reportUid: Long?, mediaType: Int, sid: Long?, reasonType: Int) {
        Log2.info(TAG, "reportLive reportUid $reportUid scheme $mediaType sid $sid reasonType $reasonType")

        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())



        ) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        var request = Lpfm2ClientLivepublish.LivePublishReq()

        request.uid = reportUid ?: 0
        request.sid = sid?.toString()
        request.mediaType = mediaType
        request.reason = reasonType.toString()

        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            setFunctionName("reportLive")
            setServerName("lpfm2LivePublish")
            mReqParam = request
            Log2.info(TAG, "mFunctionName: $mFunctionName mServerName: $mServerName mReqParam: $mReqParam")
        }, object : VelsaNorRpcService.CallBack<Lpfm2ClientLivepublish.LivePublishResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<Lpfm2ClientLivepublish.LivePublishResp>) {
                Log2.info(TAG, "reportLive onSuccess [code : ${rpcResp.resultCode}, message: ${rpcResp.message.toString()}]")
                // Any delivered response counts as success here; resultCode is only logged.
                queryIfRechargeUpToStandard(reasonType)
                ToastUtil.showToastRes(R.string.regular_report_toast)
            }

            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.info(TAG, "reportLive onError [errorCode : ${error.code} - ${error.description}]$ex")
                ToastUtil.showToastRes(R.string.report_suc)
            }

            override fun get(): Lpfm2ClientLivepublish.LivePublishResp {
                return Lpfm2ClientLivepublish.LivePublishResp()
            }
        })
    }

    /**
     * reasonType is not sent; it only steers the recharge check after success. The server receives
     * the free-text reason instead, and null dynamicId or commentId become 0.
     */
    fun reportDynamic(reasonType: Int, appId: Long, dynamicId: Long?, commentId: Long?, reason: String?) {
        Log2.info(TAG, "reportDynamic reasonType $reasonType appId $appId dynamicId $dynamicId commentId $commentId reason $reason")

        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())



        ) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        var request = SpfAsyncdynamic.ReportContentReq()

        request.appid = appId
        request.dynamicId = dynamicId ?: 0
        request.commentId = commentId ?: 0
        request.reason = reason
        // The uid is the reporter's own logged-in id, not a target id. This method has no login
        // guard, so it sends 0 when no one is logged in.
        request.uid = AccountManager.getLoggedInUserId()

        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            setFunctionName("reportContent")
            setServerName("SpfAsyncDynamic")
            mReqParam = request
            Log2.info(TAG, "mFunctionName: $mFunctionName mServerName: $mServerName mReqParam: $mReqParam")
        }, object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.ReportContentResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<SpfAsyncdynamic.ReportContentResp>) {
                Log2.info(TAG, "reportContent onSuccess [code : ${rpcResp.resultCode}, message: ${rpcResp.message.toString()}]")
                // Any delivered response counts as success here; resultCode is only logged.
                queryIfRechargeUpToStandard(reasonType)
                ToastUtil.showToastRes(R.string.regular_report_toast)
            }

            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.info(TAG, "reportContent onError [errorCode : ${error.code} - ${error.description}]$ex")
                ToastUtil.showToastRes(R.string.report_suc)
            }

            override fun get(): SpfAsyncdynamic.ReportContentResp {
                return SpfAsyncdynamic.ReportContentResp()
            }
        })
    }

    /**
     * Sends an empty request and decides on the guide dialog from the reply. With code 0 and
     * rechargeUpToStandard set, it shows the guide in its standard variant. With code 0, standard
     * not reached and reasonType 0, it shows the non-standard variant. Otherwise, for example
     * reasonType 2 and not standard, nothing is shown.
     */
    fun queryIfRechargeUpToStandard(reasonType: Int) {
        val request = Revenue.QueryIfRechargeAmountUpToStandardReq()
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mReqParam = request
            setServerName("revenue")
            setFunctionName("queryIfRechargeAmountUpToStandard")
        }, object : VelsaNorRpcService.CallBack<Revenue.QueryIfRechargeAmountUpToStandardResp> {
            override fun onMessageSuccess(rpcResp: MessageResponse<Revenue.QueryIfRechargeAmountUpToStandardResp>) {
                Log2.info(TAG, "queryIfRechargeAmountUpToStandard success ${rpcResp.message}")
                //0：成功，其他：失败
                if (rpcResp.message.code == 0) {
                    if (rpcResp.message.rechargeUpToStandard) {
                        reportWithGuideFor(true)
                    } else if (reasonType == 0) {
                        reportWithGuideFor(false)
                    }
                }
            }

            // A failure only logs; no toast or dialog follows, and the report result the user
            // already saw is unchanged.
            override fun onMessageFail(error: ServiceFailResult, ex: Exception?) {
                Log2.error(TAG, "queryIfRechargeAmountUpToStandard fail ,errorcode = $error, Exception = $ex")
            }

            override fun get(): Revenue.QueryIfRechargeAmountUpToStandardResp {
                return Revenue.QueryIfRechargeAmountUpToStandardResp()
            }
        })
    }


    /**
     * The stat event is sent immediately, on the calling thread. Building the dialog is posted
     * through MainThreadExecutor, so the UI work happens on the main thread whichever thread
     * delivered the RPC result.
     */
    private fun reportWithGuideFor(isStandard: Boolean) {
        (ServiceLocator.getService(IWellato::class.java))?.sendEvent("511002", "0001")
        MainThreadExecutor.runOnMainThread(Runnable {
            showReportGuideDialog(isStandard)
        })
    }

    /**
     * Shows nothing when BasicConfig has no non-destroyed top activity. In the events below, the
     * third field is "2" for the standard variant and "1" otherwise.
     */
    private fun showReportGuideDialog(isStandard: Boolean) {
        BasicConfig.notDestroyedTopActivity?.let { activity ->
            val dialog = CommonDoubleRoundDialog.create(
                AppContextHolder.getString(R.string.notice),
                AppContextHolder.getString(R.string.report_jump_kefu_guide_content),
                AppContextHolder.getString(R.string.report_jump_kefu_guide_contact),
                AppContextHolder.getString(R.string.text_close))
            // The left button opens customer service with source "report" and sends event 0002
            // with fourth field "1".
            dialog.leftClickListener = {
                (ServiceLocator.getService(IFeedbackLogService::class.java))?.toKefu(activity, "report")
                (ServiceLocator.getService(IWellato::class.java))?.run {
                    sendEvent("511002", "0002", if (isStandard) {
                        "2"
                    } else {
                        "1"
                    }, "1")
                }
            }
            // The right button only sends event 0002 with fourth field "2"; it does not navigate
            // anywhere.
            dialog.rightClickListener = {
                (ServiceLocator.getService(IWellato::class.java))?.run {
                    sendEvent("511002", "0002", if (isStandard) {
                        "2"
                    } else {
                        "1"
                    }, "2")
                }
            }
            // The dialog is shown on the same activity that was checked above, which the left
            // button also uses for navigation.
            dialog.show(activity)
        }
    }
}
