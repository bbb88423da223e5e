/*
 * Looks up Google Play product details and prices for a list of ids, retrying both the connection
 * and the query. queryDetails stores the caller's IDetailResult and builds queryTask, whose action
 * checks the BillingClient connection. Once the client is ready, or after startConnection reports
 * code 0, a fresh initTask runs the BillingQueryHelper query and retries empty or failed answers.
 * Successes and final failures both go to the one stored result. queryRealPrice sits on top,
 * turning SkuDetails and ProductDetails into RealPrice entries; with no type it asks inapp first
 * and then subs for the ids still missing.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.lorranex.turnover.Turnover
import java.lang.ref.WeakReference
import logger.DbLogger

/**
 * product 请求流程
 */
internal class GpProductImp {
    /**
     * Read on every access, so a client replaced in TurnoverTorleVelService is picked up without
     * rebuilding this object.
     */
    private val billingClient: BillingClient
        get() = TurnoverTorleVelService.getOrInitClient()

    /**
     * Held strongly, as the receiver queryPriceByType passes has no other reference until its
     * answer. Each queryDetails call overwrites it, so only the latest caller is answered.
     */
    private var result: IDetailResult? = null

    /**
     * Controller for one query attempt on a ready connection, rebuilt by initQueryDetailsTask on
     * every connection check; queryTask wraps the whole connect-then-query cycle.
     */
    private var initTask: RetryController? = null
    private var queryTask: RetryController? = null

    /**
     * Strong reference to the retry action of queryTask, which the controller only holds weakly.
     */
    private var queryRetry: IGpRetry? = null
    /**
     * Keeps initTask's weakly held action reachable, as queryRetry does for queryTask.
     */
    private var initRetry: IGpRetry? = null

    fun queryDetails(ids: List<String>, type: String, result: IDetailResult) {
        DbLogger.i(
            "TurnoverTorleVelService",
            "queryDetails" +
                    " isReady=${billingClient.isReady}" +
                    " ids=$ids " +
                    ""
        )
        // Stored before any work starts, because the connection callbacks and both controllers'
        // failure lambdas read this field instead of a parameter.
        this.result = result
        // Stops the previous caller's cycle, so only one queryTask is active per instance.
        queryTask?.cancelRetry()
        val retry = object : IGpRetry {
            override fun run() {
                checkConnectionBeforeQuery(ids, type)
            }
        }
        queryRetry = retry
        // When queryTask gives up, the caller gets the failure code and message with both lists
        // null; the boolean comes from isProductDetailsSupported, not from the requested type.
        queryTask = RetryController(
            WeakReference(retry),
            { code, message ->
                this.result?.onResult(
                    code,
                    message,
                    BillingQueryHelper.isProductDetailsSupported(billingClient),
                    null,
                    null
                )
            }).apply {
            // Same delay value that initTask uses; no max retry is set here, unlike initTask.
            setRetryDelay(500)
        }
        // Starts the cycle: the controller invokes retry, which runs checkConnectionBeforeQuery
        // with these ids and type.
        queryTask?.runRetry()
    }

    fun queryRealPrice(type: String?, productIds: List<String>, result: IPriceResult) {
        // Null means the type is unknown, so both inapp and subs may be tried; any other value is
        // passed on as the query type unchanged.
        if (type == null) {
            queryPriceWithSubs(productIds, result)
        } else {
            queryPriceByType(productIds, type, result)
        }
    }

    /**
     * Built anew on every connection check, with the previous one cancelled, so each cycle gets
     * its own controller limited by TurnoverTorleVelService.retry (3 when unset).
     */
    private fun initQueryDetailsTask(ids: List<String>, type: String) {
        // Cancels the old initTask so a retry from the previous cycle cannot query with stale ids.
        initTask?.cancelRetry()
        val retry = object : IGpRetry {
            override fun run() {
                queryDetailsRetry(billingClient, ids, type)
            }
        }
        initRetry = retry
        initTask = RetryController(
            WeakReference(retry),
            { code, message ->
                this.result?.onResult(
                    code,
                    message,
                    BillingQueryHelper.isProductDetailsSupported(billingClient),
                    null,
                    null
                )
            }).apply {
            // TurnoverTorleVelService.retry overrides the limit; when it is null the limit is 3.
            setMaxRetry(TurnoverTorleVelService.retry ?: 3)
            setRetryDelay(500)
        }
    }

    private fun queryPriceWithSubs(ids: List<String>, result: IPriceResult) {
        DbLogger.i(
            "TurnoverTorleVelService",
            "queryRealPrice first inapp size=" + ids.size
        )
        // The inapp query goes first; its answer decides whether a subs query is needed.
        queryPriceByType(ids, "inapp", object : IPriceResult {
            override fun onResult(code: Int, message: String?, list: List<RealPrice>?) {
                // A shorter list means some ids got no inapp price. For example, ids [a, b, c]
                // with prices only for a gives list size 1 < 3, so b and c go to subs.
                // queryPriceByType never passes null, but the null check keeps the fallback branch
                // for it.
                if (list != null && list.size < ids.size) {
                    val subs = mutableListOf<String>()
                    for (id in ids) {
                        subs.add(id)
                    }
                    // Removes each priced id from the copy, so subs holds only the ids with no
                    // inapp price.
                    for (realPrice in list) {
                        if (ids.contains(realPrice.productId)) {
                            subs.remove(realPrice.productId)
                        }
                    }
                    DbLogger.i(
                        "TurnoverTorleVelService",
                        "queryRealPrice second subs size=" + subs.size
                    )
                    // Runs from inside the first callback, after the inapp answer has arrived, so
                    // overwriting the stored result in queryDetails does not cut off the first
                    // query.
                    queryPriceByType(subs, "subs", object : IPriceResult {
                        override fun onResult(
                            code2: Int,
                            message2: String?,
                            list2: List<RealPrice>?
                        ) {
                            // An empty subs answer falls back to the inapp code, message and list,
                            // so a failed second query does not hide the prices already found.
                            if (list2.isNullOrEmpty()) {
                                result.onResult(code, message, list)
                            } else {
                                val total = mutableListOf<RealPrice>()
                                total.addAll(list)
                                total.addAll(list2)
                                DbLogger.i(
                                    "TurnoverTorleVelService",
                                    "queryRealPrice second list2=" + list2.size
                                )
                                // The merged list is reported with the subs code and message, not
                                // the inapp ones.
                                result.onResult(code2, message2, total)
                            }
                        }

                    })
                } else {
                    result.onResult(code, message, list)
                }
            }

        })
    }

    private fun queryPriceByType(list: List<String>, queryType: String, result: IPriceResult) {
        DbLogger.i(
            "TurnoverTorleVelService",
            "queryRealPrice $queryType ${list.size}"
        )
        queryDetails(list, queryType, object : IDetailResult {
            override fun onResult(
                code: Int,
                message: String?,
                isSubs: Boolean,
                skuList: List<SkuDetails>?,
                productList: List<ProductDetails>?
            ) {
                // The list is always non-null, so an empty list and an error both arrive with a
                // list; check the code to tell them apart.
                val realPriceList = mutableListOf<RealPrice>()
                if (skuList != null) {
                    for (sku in skuList) {
                        realPriceList.add(
                            RealPrice(
                                sku.sku,
                                sku.price,
                                sku.priceAmountMicros,
                                sku.priceCurrencyCode
                            )
                        )
                    }
                }
                if (productList != null) {
                    for (product in productList) {
                        val selectedOfferDetails = product.subscriptionOfferDetails //订阅商品价格
                        selectedOfferDetails?.let { details ->
                            for (sub in details) {
                                val pricingPhases = sub.pricingPhases
                                // Each pricing phase adds its own entry. For example, one offer
                                // with a trial phase and a monthly phase gives two RealPrice
                                // entries with the same productId.
                                for (pricingPhase in pricingPhases.pricingPhaseList) {
                                    realPriceList.add(
                                        RealPrice(
                                            product.productId,
                                            pricingPhase.formattedPrice,
                                            pricingPhase.priceAmountMicros,
                                            pricingPhase.priceCurrencyCode
                                        )
                                    )
                                }
                            }
                        }
                        // A one-time product adds at most one entry, from its one-time offer.
                        val offer = product.oneTimePurchaseOfferDetails //一次性商品价格
                        offer?.let {
                            realPriceList.add(
                                RealPrice(
                                    product.productId,
                                    it.formattedPrice,
                                    it.priceAmountMicros,
                                    it.priceCurrencyCode
                                )
                            )
                        }
                    }
                }
                result.onResult(code, message, realPriceList)
            }
        })
    }

    private fun queryDetailsRetry(client: BillingClient, ids: List<String>, type: String) {
        DbLogger.i("TurnoverTorleVelService", "queryDetailsRetryTask")
        // Cancels any retry still pending on initTask before this attempt, so only one query is
        // running for the cycle.
        initTask?.cancelRetry()
        BillingQueryHelper.queryDetailsAsync(
            client,
            ids,
            type,
            object : IDetailResult {
                override fun onResult(
                    code: Int,
                    message: String?,
                    isSubs: Boolean,
                    skuList: List<SkuDetails>?,
                    productList: List<ProductDetails>?
                ) {
                    // Code 0 with an empty list counts as a failure and is retried with
                    // ERROR_PURCHASES_INFO_EMPTY. The flag picks which list is checked:
                    // productList when set, skuList otherwise.
                    if (code == 0) {
                        if (isSubs) {
                            if (productList.isNullOrEmpty()) {
                                initTask?.retryOrFail(BillingStatus.ERROR_PURCHASES_INFO_EMPTY)
                            } else {
                                result?.onResult(code, message, true, skuList, productList)
                            }
                        } else {
                            if (skuList.isNullOrEmpty()) {
                                initTask?.retryOrFail(BillingStatus.ERROR_PURCHASES_INFO_EMPTY)
                            } else {
                                result?.onResult(code, message, true, skuList, productList)
                            }
                        }
                    } else {
                        // Billing errors are retried through initTask; the message gets a
                        // "queryDetails" prefix so it can be told apart from connection failures.
                        initTask?.retryOrFail(null, code, "queryDetails $message")
                    }
                }
            })
    }

    private fun checkConnectionBeforeQuery(ids: List<String>, type: String) {
        DbLogger.i("TurnoverTorleVelService", "checkConnectionBeforeQuery")
        // initTask is built before the readiness check, so both the ready branch and the setup
        // callback run a controller holding the current ids and type.
        initQueryDetailsTask(ids, type)
        if (billingClient.isReady) {
            //重试
            initTask?.runRetry()
        } else {
            DbLogger.i(
                "TurnoverTorleVelService",
                "checkConnectionBeforeQuery startConnection"
            )
            // Start time for the connection duration sent with each payReport.reportBillingConnect
            // below.
            val startTime = System.currentTimeMillis()

            GpConnectionHelper.startConnection(
                billingClient,
                object : IBillingClientConnectCallback {
                    override fun onTimeOut() {
                        DbLogger.i(
                            "TurnoverTorleVelService",
                            "checkConnectionBeforePay onTimeOut"
                        )
                        // A timeout calls no retryOrFail, so the caller gets -3 at once and no
                        // further attempt follows.
                        result?.onResult(
                            -3,
                            message = "timeout",
                            BillingQueryHelper.isProductDetailsSupported(billingClient),
                            null,
                            null
                        )
                        Turnover.payReport.reportBillingConnect(
                            System.currentTimeMillis() - startTime,
                            -3
                        )
                    }

                    override fun onDisconnected() {
                        DbLogger.i(
                            "TurnoverTorleVelService",
                            "checkConnectionBeforePay onDisconnected"
                        )
                        // Passes the disconnect to queryTask; its action is
                        // checkConnectionBeforeQuery, so a retry redoes the whole
                        // connect-then-query cycle. The report uses -1.
                        queryTask?.retryOrFail(BillingStatus.SERVICE_DISCONNECTED)
                        Turnover.payReport.reportBillingConnect(
                            System.currentTimeMillis() - startTime,
                            -1
                        )
                    }

                    override fun onSetupFinished(code: Int, message: String) {
                        DbLogger.i(
                            "TurnoverTorleVelService",
                            "checkConnectionBeforePay onSetupFinished=$code"
                        )
                        // After a successful setup the query runs through initTask. A setup error
                        // goes to queryTask instead, so it is retried as a connection failure
                        // under queryTask's own rules.
                        if (code == 0) {
                            //重试
                            initTask?.runRetry()
                        } else {
                            queryTask?.retryOrFail(null, code, message)
                        }
                        Turnover.payReport.reportBillingConnect(
                            System.currentTimeMillis() - startTime,
                            code
                        )
                    }
                })
        }
    }

}
