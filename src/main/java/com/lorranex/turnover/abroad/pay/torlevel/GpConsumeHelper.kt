/*
 * Consumes Google Play in-app purchases, acknowledges subscriptions and sweeps pending purchases,
 * running each through doConnect so that the work starts only inside the billing connection
 * action. A single consume is driven by a RetryController stored in retryTask, and starting a new
 * consume cancels the previous controller. The controller gets only a WeakReference to its
 * IGpRetry, so retryAction keeps a strong reference to it. Flags on TurnoverTorleVelService can
 * turn off consuming or acknowledging. Every consume or acknowledge attempt reports its elapsed
 * time and response code to Turnover.payReport, while sweeps query purchases by type and answer
 * through the caller's IResult.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.baseapi.utils.ThreadPool
import com.lorranex.turnover.pay.base.IResult
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import log.Logger
import proto.PurchaseReportReq
import proto.PurchaseReportResp
import rpc.ProtocolError
import rpc.ProtocolResult
import java.lang.ref.WeakReference

object GpConsumeHelper {
    /**
     * Controller for the purchase currently being consumed; handlePurchaseTask replaces it, and
     * each attempt cancels it first.
     */
    var retryTask: RetryController? = null
    /**
     * Only strong reference to the retry body, because RetryController receives it wrapped in a
     * WeakReference; without this field the body could be garbage-collected while a retry is still
     * pending.
     */
    private var retryAction: IGpRetry? = null

    fun handlePurchase(client: BillingClient, purchase: Purchase) {
        Logger.info("TurnoverTorleVelService", "handlePurchase disable=${TurnoverTorleVelService.payConsumeDisabled}")
        // With consuming disabled, the method returns before connecting, so no consume, retry or
        // report happens.
        if (TurnoverTorleVelService.payConsumeDisabled) {
            return
        }
        // doConnect connects the client returned by getOrInitClient, while the task uses the
        // client passed in here.
        doConnect { handlePurchaseTask(client, purchase) }
    }

    fun doAcknowledge(client: BillingClient, purchase: Purchase) {
        Logger.info("TurnoverTorleVelService", "doAcknowledge disable=${TurnoverTorleVelService.subConsumeDisabled}")
        // With acknowledging disabled, the method returns before connecting and nothing is
        // acknowledged.
        if (TurnoverTorleVelService.subConsumeDisabled) {
            return
        }
        doConnect { acknowledgeInBackground(client, purchase) }
    }

    private fun handlePurchaseTask(client: BillingClient, purchase: Purchase) {
        Logger.info("TurnoverTorleVelService", "handlePurchaseTask consumeParams purchase=$purchase")
        // Only one purchase's consume is tracked at a time, so any pending retry for an earlier
        // purchase is dropped here.
        retryTask?.cancelRetry()
        val retry = object : IGpRetry {
            override fun run() {
                consumePurchase(client, purchase)
            }
        }
        retryAction = retry
        // Retries are spaced 1000 ms apart, and the final failure callback only logs the code and
        // message.
        retryTask = RetryController(
            WeakReference<IGpRetry>(retry),
            { code, msg -> Logger.info("TurnoverTorleVelService", "handlePurchaseTask retry fail :$code $msg") }
        ).apply { setRetryDelay(1000L) }
        // Starts the controller, whose IGpRetry runs consumePurchase with this client and
        // purchase.
        retryTask?.runRetry()
    }

    private fun consumePurchase(client: BillingClient, purchase: Purchase) {
        Logger.info("TurnoverTorleVelService", "handlePurchase consumeParams purchase=$purchase")
        // Clears any scheduled retry before this attempt; a failed attempt schedules the next one
        // through retryOrFail in the callback.
        retryTask?.cancelRetry()
        // Purchases in any other state, such as pending, return here with no consume, retry or
        // report.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val startTime = System.currentTimeMillis()
            // 执行消耗
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            client.consumeAsync(consumeParams) { responseCode, purchaseToken ->
                Logger.info("TurnoverTorleVelService", "consume ${formatResult(responseCode)} $purchaseToken")
                // Any code other than 0 (BillingResponseCode.OK) goes to the controller, which
                // decides whether to retry or fail; a success needs no further step.
                if (responseCode.responseCode != 0) {
                    // 消耗失败 需要重试
                    retryTask?.retryOrFail(null, responseCode.responseCode, responseCode.debugMessage)
                }
                val endTime = System.currentTimeMillis()
                // Reported on both success and failure, for example start 1000 and end 1350 give
                // 350 ms.
                Turnover.payReport.reportConsume(endTime - startTime, responseCode.responseCode)
            }
        }
    }

    /**
     * 订阅确认
     *
     * @param client 订阅Client
     * @param purchase 待确认的购买
     */
    private fun acknowledgeInBackground(client: BillingClient, purchase: Purchase) {
        Logger.info("TurnoverTorleVelService", "acknowledge $purchase")
        // Only PURCHASED purchases for which isAcknowledged is false are acknowledged; all others return
        // without a report.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            // The executor thread only issues the request; the result arrives in the
            // acknowledgePurchase listener. A failed acknowledge is logged and reported but not
            // retried.
            val executor = ThreadPool.getDefault().getShortThread()
            executor.execute { // 执行确认
                val startTime = System.currentTimeMillis()
                val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                client.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { billingResult ->
                    Logger.info("TurnoverTorleVelService", "acknowledge ${formatResult(billingResult)}")
                    val endTime = System.currentTimeMillis()
                    // Acknowledge timings go through the same reportConsume call as consumes.
                    Turnover.payReport.reportConsume(endTime - startTime, billingResult.responseCode)
                }
            }
        }
    }

    /**
     * 清理指定消耗项
     *
     * @param client 消耗Client
     * @param result 回调
     */
    private fun clearInApp(
        client: BillingClient,
        result: IResult<PurchaseInfo>?
    ) {
        // Sweeps one-time products; each matching purchase is consumed directly, without the retry
        // controller.
        BillingQueryHelper.queryPurchases(
            client,
            BillingClient.SkuType.INAPP,
            object : IResult<List<Purchase>?> {
                override fun onSuccess(purchases: List<Purchase>?, bean: PayCallBackBean?) {
                    Logger.info("TurnoverTorleVelService", "clearAllHangPayJobInternal queryPurchasesInternal onSuccess")
                    // The flag is checked again when the query answers, because it may have
                    // changed since the sweep began; when it is set, result is never called.
                    if (TurnoverTorleVelService.payConsumeDisabled) {
                        return
                    }
                    // A null list and an empty list both yield ERROR_PURCHASES_EMPTY.
                    if (purchases.isNullOrEmpty()) {
                        result?.onFail(
                            BillingStatus.ERROR_PURCHASES_EMPTY.code,
                            BillingStatus.ERROR_PURCHASES_EMPTY.msg,
                            null
                        )
                        return
                    }

                    // Consumes run independently, so result.onSuccess can fire once for each
                    // PURCHASED purchase, in whatever order the callbacks arrive.
                    purchases.forEach {
                        Logger.info("TurnoverTorleVelService", "clearAllHangPayJobInternal ${it.orderId}, ${it.purchaseState}")
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val startTime = System.currentTimeMillis()
                            val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(it.purchaseToken)
                                .build()

                            client.consumeAsync(
                                consumeParams
                            ) { billingResult, purchaseToken ->
                                Logger.info("TurnoverTorleVelService", "onConsumeResponse responseCode = ${formatResult(billingResult)},purchaseToken=$purchaseToken")
                                val endTime = System.currentTimeMillis()
                                // This listener forwards the purchase's JSON and signature to
                                // result for every response code, not only when the consume
                                // succeeded.
                                Turnover.payReport.reportConsume(endTime - startTime, billingResult.responseCode)
                                // 清理台账 通知修复
                                result?.onSuccess(PurchaseInfo(it.originalJson, it.signature), null)
                            }
                        }
                    }
                }

                override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                    Logger.info("TurnoverTorleVelService", "clearAllHangPayJobInternal onFail code=$code, failReason=$failReason")
                    // A query failure is passed on to result unless consuming has been disabled in
                    // the meantime.
                    if (TurnoverTorleVelService.payConsumeDisabled) {
                        return
                    }
                    result?.onFail(code, failReason, null)
                }
            }
        )
    }

    /**
     * 拉单接口
     *
     * @param client 拉单Client
     * @param result 回调
     */
    private fun clearSubs(
        client: BillingClient,
        result: IResult<PurchaseInfo>?
    ) {
        // Subscription sweep; subConsumeDisabled is not consulted on this path.
        BillingQueryHelper.queryPurchases(
            client,
            BillingClient.SkuType.SUBS,
            object : IResult<List<Purchase>?> {
                override fun onSuccess(purchases: List<Purchase>?, bean: PayCallBackBean?) {
                    Logger.info("TurnoverTorleVelService", "clearAllHangSubJobInternal queryPurchasesInternal onSuccess")
                    // A null list and an empty list both yield ERROR_PURCHASES_EMPTY.
                    if (purchases.isNullOrEmpty()) {
                        result?.onFail(
                            BillingStatus.ERROR_PURCHASES_EMPTY.code,
                            BillingStatus.ERROR_PURCHASES_EMPTY.msg,
                            null
                        )
                        return
                    }
                    purchases.forEach {
                        Logger.info("TurnoverTorleVelService", "clearAllHangSubJobInternal ${it.orderId}, ${it.purchaseState}")
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // Each PURCHASED subscription for which isAcknowledged is false is sent to the
                            // server here rather than acknowledged locally. result is never called
                            // on this path.
                            if (!it.isAcknowledged) {
                                // 上报订单
                                val bo = PurchaseReportReq()
                                // The server receives the raw purchase JSON and its signature,
                                // tagged with the current channel type.
                                bo.purchaseData = it.originalJson
                                bo.purchaseSign = it.signature
                                bo.usedChannel = TurnoverTorleVelService.currentType
                                // Set to 1 on this subscription-only path.
                                bo.subscribe = 1
                                // The server's reply, whether success or failure, is only logged,
                                // and nothing is reported to payReport.
                                Turnover.service.reportGooglePurchase(
                                    bo,
                                    object : ISuccess<PurchaseReportResp> {
                                        override fun onSuccess(response: ProtocolResult<PurchaseReportResp>) {
                                            Logger.info("TurnoverTorleVelService", "acknowledge onSuccess $response")
                                        }
                                    },
                                    object : IFail {
                                        override fun onFail(error: ProtocolError, e: Exception?) {
                                            Logger.info("TurnoverTorleVelService", "acknowledge onFail $error $e")
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
                override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                    Logger.info("TurnoverTorleVelService", "clearAllHangSubJobInternal onFail code=$code, failReason=$failReason")
                    // Query failures are forwarded to result unchanged.
                    result?.onFail(code, failReason, null)
                }
            }
        )
    }

    /**
     * 拉单消耗
     */
    fun clearAllHangPayJob(client: BillingClient, isPay: Boolean, isSub: Boolean, result: IResult<PurchaseInfo>?) {
        // Both sweeps start inside one connection action; with both flags set, result can receive
        // callbacks from either sweep, interleaved. With both flags false, the connection action
        // runs but does nothing.
        doConnect {
            if (isPay) {
                clearInApp(client, result)
            }
            if (isSub) {
                clearSubs(client, result)
            }
        }
    }
}
