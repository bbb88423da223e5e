/*
 * Runs one Google Play Billing purchase as a chain of steps. doPay stores the callback, a weak
 * activity reference and the product type, then its RetryController runs checkConnectionBeforePay.
 * That step connects the client if needed and hands off to queryDetailsBeforePay, which passes the
 * first detail found to startPay to launch the billing flow. The outcome comes back through
 * onPurchasesUpdated, since this object is the PurchasesUpdatedListener, and failures go through
 * failPay. Both clear payCallback once they notify it, so only the first outcome reaches the
 * caller. appHasReturnToForeground adds a delayed failure for a flow that never reports back.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import app.torlevel.report.GpReporter
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.baseapi.utils.ThreadPool
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 支付链路封装（查询详情、发起支付、回调处理、失败兜底）。
 */
internal class TorleVelProcess : PurchasesUpdatedListener {

    companion object {
        private const val LOG_TAG = "TurnoverTorleVelService"
        /**
         * Milliseconds passed to postDelay, so the fallback failure fires 15 seconds after the app
         * returns to the foreground.
         */
        private const val TIME_EXIT = 15000L // 支付弹出框消失，无确认状态回调，超时时间
    }

    /**
     * Set to null after onSuccess or onFail, so any later result or delayed timeout for the same
     * doPay finds no callback and notifies nobody.
     */
    private var payCallback: IPayCallback<PurchaseInfo>? = null
    private var payRetry: RetryController? = null
    /**
     * RetryController is given only a WeakReference to the retry action, so this field holds the
     * strong reference that keeps the anonymous object reachable while the controller may still
     * run it.
     */
    private var payRetryAction: IGpRetry? = null
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Set to true only after launchBillingFlow returns, and set back to false when an OK purchase
     * update arrives.
     */
    private var payInProgress = false
    private var connectRetry: RetryController? = null
    private var connectRetryAction: IGpRetry? = null
    private var payStartTime: Long = 0L
    /**
     * Maps a product id to the productType given to doPay, so onPurchasesUpdated can choose
     * between acknowledging and consuming; a second doPay for the same id overwrites the entry.
     */
    private val payloadByProductId = mutableMapOf<String, String>()

    /**
     * Evaluated on every access, so each use goes through getOrInitClient rather than a cached
     * instance.
     */
    private val client: BillingClient
        get() = TurnoverTorleVelService.getOrInitClient()

    val isPayInProgress: Boolean
        get() = payInProgress

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Here payload is the recorded product type, not the JSON payload from doPay; it is null
        // when the purchased product was never recorded, and that case takes the else branch
        // below.
        val payload = findPayload(purchases)
        LogUtils2.info(LOG_TAG, "6-onPurchasesUpdated ${formatResult(billingResult)} $payload")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            payInProgress = false
            if (!purchases.isNullOrEmpty()) {
                val info = PurchaseInfo(purchases[0].originalJson, purchases[0].signature)
                val purchaseState = purchases[0].purchaseState
                LogUtils2.info(
                    LOG_TAG,
                    "onPurchasesUpdated info=$info state=$purchaseState ${purchases[0].products}",
                )
                // Only a PURCHASED state ends the flow with success; other states, such as
                // pending, leave payCallback set and call neither onSuccess nor onFail.
                if (Purchase.PurchaseState.PURCHASED == purchaseState) {
                    GpReporter.reportPurchase(payload, info, payCallback)
                    // A SUBS product is acknowledged; any other type, including a null lookup,
                    // goes to handlePurchase.
                    when (payload) {
                        BillingClient.ProductType.SUBS -> GpConsumeHelper.doAcknowledge(
                            client,
                            purchases[0],
                        )

                        else -> GpConsumeHelper.handlePurchase(client, purchases[0])
                    }
                    payCallback?.onSuccess(info, null)
                    payCallback = null
                }
            } else {
                failPay(status = BillingStatus.ERROR_PURCHASES_INFO_EMPTY)
            }
        } else {
            // The owned purchase is processed the same way as a new one, or clearAllHangPayJob
            // runs when none is returned, yet the caller still receives a failure below.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                LogUtils2.info(LOG_TAG, "onPurchasesUpdated ITEM_ALREADY_OWNED $purchases")
                if (!purchases.isNullOrEmpty()) {
                    when (payload) {
                        BillingClient.ProductType.SUBS -> GpConsumeHelper.doAcknowledge(
                            client,
                            purchases[0],
                        )

                        else -> GpConsumeHelper.handlePurchase(client, purchases[0])
                    }
                } else {
                    GpConsumeHelper.clearAllHangPayJob(client, true, true, null)
                }
            }
            // status is null, so the billing response code and debugMessage are what reach the
            // callback.
            failPay(null, billingResult.responseCode, billingResult.debugMessage)
        }
        // Runs for every response code, including success.
        Turnover.payReport.reportPurchasesUpdated(billingResult.responseCode)
    }

    fun doPay(
        activity: Activity,
        payload: String,
        productId: String,
        productType: String,
        setAccountId: Boolean,
        callback: IPayCallback<PurchaseInfo>?,
    ) {
        LogUtils2.info(LOG_TAG, "1-doPay productId=$productId ${client.isReady} state=${client.connectionState} $this")
        payloadByProductId[productId] = productType // 记录支付类型
        payStartTime = System.currentTimeMillis()
        payCallback = callback
        activityRef = WeakReference(activity)
        payCallback?.onPayStart()
        // Cancels a pending retry left by an earlier doPay before the controller is replaced.
        payRetry?.cancelRetry()
        val retry = object : IGpRetry {
            override fun run() {
                checkConnectionBeforePay(payload, productId, productType, setAccountId)
            }
        }
        payRetryAction = retry
        // The failure lambda forwards the controller's code and message to failPay with no
        // BillingStatus.
        payRetry = RetryController(WeakReference(retry), { i, s -> failPay(null, i, s) })
        payRetry?.runRetry()
    }

    /**
     * Reads only the first product of the first purchase. For example, purchases whose first
     * product is "gold", with "gold" mapped to "inapp", gives "inapp"; an empty list or an unknown
     * id gives null.
     */
    private fun findPayload(purchases: List<Purchase>?): String? {
        return if (!purchases.isNullOrEmpty() && purchases[0].products.isNotEmpty()) {
            val productId = purchases[0].products[0]
            if (payloadByProductId.containsKey(productId)) {
                payloadByProductId[productId]
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Builds connectRetry for the query step. When the client is ready, the query runs at once;
     * otherwise it waits for a successful connection. Connection errors go to payRetry, so the
     * whole check, this step included, can run again, while a timeout fails straight away.
     */
    private fun checkConnectionBeforePay(payload: String, productId: String, productType: String, setAccountId: Boolean) {
        LogUtils2.info(
            LOG_TAG,
            "2-checkConnectionBeforePay isReady=${client.isReady} productId=$productId ",
        )
        connectRetry?.cancelRetry()
        val retry = object : IGpRetry {
            override fun run() {
                queryDetailsBeforePay(payload, setAccountId, productId, productType)
            }
        }
        connectRetryAction = retry
        connectRetry = RetryController(
            WeakReference(retry),
            { i, s -> failPay(null, i, s) },
        )
        if (client.isReady) {
            connectRetry?.runRetry()
        } else {
            LogUtils2.info(LOG_TAG, "checkConnectionBeforePay startConnection")
            val startTime = System.currentTimeMillis()
            GpConnectionHelper.startConnection(client, object : IBillingClientConnectCallback {
                override fun onSetupFinished(responseCode: Int, debugMessage: String) {
                    LogUtils2.info(LOG_TAG, "checkConnectionBeforePay onSetupFinished=$responseCode")
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        connectRetry?.runRetry()
                    } else {
                        payRetry?.retryOrFail(null, responseCode, debugMessage)
                    }
                    // Reports the milliseconds elapsed since startConnection was called, together
                    // with the result code.
                    Turnover.payReport.reportBillingConnect(System.currentTimeMillis() - startTime, responseCode)
                }

                override fun onDisconnected() {
                    LogUtils2.info(LOG_TAG, "checkConnectionBeforePay onDisconnected")
                    payRetry?.retryOrFail(BillingStatus.SERVICE_DISCONNECTED)
                    Turnover.payReport.reportBillingConnect(System.currentTimeMillis() - startTime, -1)
                }

                override fun onTimeOut() {
                    LogUtils2.info(LOG_TAG, "checkConnectionBeforePay onTimeOut")
                    failPay(BillingStatus.GP_SERVICE_TIMEOUT)
                    Turnover.payReport.reportBillingConnect(System.currentTimeMillis() - startTime, -3)
                }
            })
        }
    }

    private fun queryDetailsBeforePay(payload: String, setAccountId: Boolean, productId: String, productType: String) {
        val ids = mutableListOf<String>()
        ids.add(productId)
        LogUtils2.info(LOG_TAG, "3-queryDetailsBeforePay productId=$productId")
        // Stops any retry that is still scheduled, because this query run is now under way.
        connectRetry?.cancelRetry()
        BillingQueryHelper.queryDetailsAsync(
            client,
            ids,
            productType,
            object : IDetailResult {
                // isProductDetails chooses which list applies; only the first entry is used,
                // matching the single id requested.
                override fun onResult(code: Int, msg: String?, isProductDetails: Boolean, skuDetailsList: List<SkuDetails>?, productDetailsList: List<ProductDetails>?) {
                    if (code == BillingClient.BillingResponseCode.OK) {
                        if (isProductDetails) {
                            if (productDetailsList.isNullOrEmpty()) {
                                // An empty result is treated as retryable through connectRetry,
                                // which reruns this query rather than the connection check.
                                connectRetry?.retryOrFail(BillingStatus.ERROR_PURCHASES_INFO_EMPTY)
                            } else {
                                startPay(payload, setAccountId, null, productDetailsList[0])
                            }
                        } else {
                            if (skuDetailsList.isNullOrEmpty()) {
                                connectRetry?.retryOrFail(BillingStatus.ERROR_PURCHASES_INFO_EMPTY)
                            } else {
                                startPay(payload, setAccountId, skuDetailsList[0], null)
                            }
                        }
                    } else {
                        connectRetry?.retryOrFail(null, code, "queryDetails $msg")
                    }
                }
            },
        )
    }

    private fun getBillingFlowParams(payload: String, setAccountId: Boolean, skuDetails: SkuDetails?, productDetails: ProductDetails?): BillingFlowParams {
        val builder = BillingFlowParams.newBuilder()
        if (setAccountId) {
            var accountId = ""
            var profileId = ""
            var exception: Exception? = null
            try {
                val json = JSONObject(payload)
                profileId = json.optString("obfuscatedExternalProfileId", "")
                try {
                    accountId = json.optString("obfuscatedExternalAccountId", "")
                } catch (e: Exception) {
                    exception = e
                }
            } catch (e: Exception) {
                exception = e
            }
            exception?.let {
                LogUtils2.error(LOG_TAG, "getBillingFlowParams $payload $exception")
            }
            // Called even when parsing failed, so the builder then receives empty ids.
            builder.setObfuscatedAccountId(accountId).setObfuscatedProfileId(profileId)
        }
        skuDetails?.let {
            builder.setSkuDetails(it)
        }
        productDetails?.let {
            val paramBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(it)
            // Takes the token of the first subscription offer; one-time products have no
            // subscriptionOfferDetails, so no token is set for them.
            it.subscriptionOfferDetails?.firstOrNull()?.let { offer -> paramBuilder.setOfferToken(offer.offerToken) }
            builder.setProductDetailsParamsList(listOf(paramBuilder.build()))
        }
        LogUtils2.info(LOG_TAG, "4-getBillingFlowParams")
        return builder.build()
    }

    /**
     * If the activity has been collected, nothing is launched, payInProgress stays false and the
     * callback is not notified here.
     */
    private fun startPay(payload: String, setAccountId: Boolean, skuDetails: SkuDetails?, productDetails: ProductDetails?) {
        val params = getBillingFlowParams(payload, setAccountId, skuDetails, productDetails)
        LogUtils2.info(LOG_TAG, "5-startPay $setAccountId skuDetails=$skuDetails productDetails=$productDetails act=${activityRef?.get()} client=$client")
        activityRef?.get()?.also {
            // The returned result is only logged, and payInProgress becomes true whatever its
            // response code.
            val result: BillingResult = client.launchBillingFlow(it, params)
            payInProgress = true
            LogUtils2.info(LOG_TAG, "startPay $result")
        }
    }

    /**
     * A given status takes precedence over code and msg. For example, failPay(GP_SERVICE_TIMEOUT)
     * sends that status's code and msg, while failPay(null, c, m) sends c and m.
     */
    private fun failPay(status: BillingStatus? = null, code: Int = BillingStatus.UNKNOWN.code, msg: String? = BillingStatus.UNKNOWN.msg) {
        val bean = PayCallBackBean(
            orderId = null,
            transaction = "",
            payDate = null,
            startPayTimestamp = payStartTime,
            endPayTimestamp = null,
            googleJson = "",
            payProductInfo = null,
            renewalDate = null,
            purchaseStatus = PurchaseStatus.PAY_FAIL,
        ).apply {
            // Stores the same code that is passed to onFail, so the bean and the callback agree.
            resultCode = status?.code ?: code
        }
        payCallback?.onFail(status?.code ?: code, status?.msg ?: msg, bean)
        payCallback = null
    }

    fun appHasReturnToForeground() {
        LogUtils2.info(LOG_TAG, "appHasReturnToForeground isPayStatus = $payInProgress")
        // Only a launched flow with no OK update yet schedules the fallback. If success arrives
        // within 15 seconds, the delayed failPay finds payCallback null and does nothing.
        if (payInProgress) {
            val action = Runnable {
                LogUtils2.info(LOG_TAG, "appHasReturnToForeground timeout")
                failPay(BillingStatus.PAY_DIALOG_EXIT_WITHOUT_CALLBACK)
            }
            ThreadPool.getDefault().mainThread().postDelay(action, TIME_EXIT)
        }
    }
}
