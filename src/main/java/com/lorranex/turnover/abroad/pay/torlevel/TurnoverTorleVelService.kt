/*
 * Implements the ITorleVelMethod payment entry points on Google Play Billing, keeping its
 * configuration and its one BillingClient in companion state shared by every instance. Settings
 * such as the retry counts, consume switches and productDetailDisabled are written here and read
 * elsewhere, for example by RetryController and BillingQueryHelper. Purchases go to the lazily
 * created TorleVelProcess, which is also the client's purchases-updated listener. Price and detail
 * queries go to GpProductImp, and pending-order reporting goes to GpReporter.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.torlevel.report.GpReporter
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IResult
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo

class TurnoverTorleVelService : ITorleVelMethod {
    companion object {
        /**
         * Null means unset, in which case RetryController uses 3.
         */
        var retry: Int? = null
            private set
        var queryRetry = 0
            private set
        /**
         * Starts true, so subscription consumption is disabled by default. disableConsume can only
         * set these flags, never clear them.
         */
        var subConsumeDisabled = true
            private set
        var payConsumeDisabled = false
            private set
        var productDetailDisabled: Boolean? = null
            private set

        var currentType = 0
            private set

        private val payHelper by lazy {
            TorleVelProcess()
        }
        private val productImp by lazy {
            GpProductImp()
        }

        private var billingClient: BillingClient? = null

        /**
         * A CLOSED client is dropped and rebuilt instead of being reused. Each new client is wired
         * to payHelper, so purchase updates reach the payment flow.
         */
        fun getOrInitClient(): BillingClient {
            if (billingClient != null && billingClient?.connectionState == BillingClient.ConnectionState.CLOSED) {
                LogUtils2.log("TurnoverTorleVelService", "connectionState == CLOSED , reInit Client")
                billingClient = null
            }
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(Turnover.sAppContext)
                    .enablePendingPurchases()
                    .setListener(payHelper)
                    .build()
            }
            return billingClient!!
        }
    }

    override fun disableProductDetail() {
        productDetailDisabled = true
    }

    override fun isSupported(activity: Activity): Boolean {
        // Only ConnectionResult.SUCCESS counts; any other availability result means unsupported.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS
    }

    override fun clearHangPayJob(
        isPay: Boolean,
        isSub: Boolean,
        result: IResult<PurchaseInfo>?
    ) {
        LogUtils2.log("TurnoverTorleVelService", "clearHangPayJob isPay=$isPay isSub=$isSub")
        // The consume work runs inside the block given to doConnect. It fetches the client through
        // getOrInitClient, so a closed client is replaced first.
        doConnect(result) {
            GpConsumeHelper.clearAllHangPayJob(getOrInitClient(), isPay, isSub, result)
        }
    }

    override fun isPayingStatus(): Boolean {
        return payHelper.isPayInProgress
    }

    override fun disableConsume(disablePay: Boolean, disableSub: Boolean) {
        if (disablePay) {
            payConsumeDisabled = true
        }
        if (disableSub) {
            subConsumeDisabled = true
        }
    }

    override fun setQueryRetry(retry: Int) {
        queryRetry = retry
    }

    override fun setRetry(retry: Int) {
        TurnoverTorleVelService.retry = retry
    }


    override fun queryRealPrice(isSub: Boolean?, productIdList: List<String>, result: IPriceResult) {
        // A null isSub gives a null product type, which is passed on to GpProductImp unchanged.
        val type: String? = when (isSub) {
            true -> BillingClient.ProductType.SUBS
            false -> BillingClient.ProductType.INAPP
            else -> null
        }
        GpProductImp().queryRealPrice(type, productIdList, result)
    }

    override fun queryRealPrice(productType: String?, productIdList: List<String>, result: IPriceResult) {
        GpProductImp().queryRealPrice(productType, productIdList, result)
    }

    override fun queryDetails(isSub: Boolean, productIdList: List<String>, result: IDetailResult) {
        val type = if (isSub) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }
        GpProductImp().queryDetails(productIdList, type, result)
    }


    override fun requestPay(
        activity: Activity?,
        orderId: Long,
        productId: String?,
        payOrderId: String?,
        payFlag: Boolean,
        productStatus: String?,
        pageGroup: String?,
        productId2: Int,
        orderAmount: Int,
        isSub: Boolean,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // Without an activity the call returns at once, and the callback is never invoked.
        if (activity == null) return
        // Null strings become empty strings before doPay. Of this overload's order fields, only
        // payOrderId, productId, the isSub-derived type and payFlag are forwarded.
        payHelper.doPay(
            activity,
            payOrderId ?: "",
            productId ?: "",
            if (isSub) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP,
            payFlag,
            callback
        )
    }

    override fun requestPay(
        activity: Activity?,
        id: Long,
        productInfo: ProductInfo?,
        userId: String?,
        payFlag: Boolean,
        currency: String?,
        pageName: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        if (activity == null) return
        // This overload always buys an in-app product, passing userId where the first overload
        // passes payOrderId.
        payHelper.doPay(
            activity,
            userId ?: "",
            productInfo?.productId ?: "",
            BillingClient.ProductType.INAPP,
            payFlag,
            callback
        )
    }

    override fun requestPay(
        activity: Activity?,
        id: Long,
        productId: String?,
        uuid: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
    }

    override fun requestPay(
        activity: Activity?,
        id: Long,
        productId: String?,
        uuid: String?,
        payFlag: Boolean,
        productStatus: String?,
        pageGroup: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        if (activity == null) return
        // Same as above, with uuid in that position and the type always INAPP.
        payHelper.doPay(
            activity,
            uuid ?: "",
            productId ?: "",
            BillingClient.ProductType.INAPP,
            payFlag,
            callback
        )
    }

    override fun paidNoReportSwitch(enable: Boolean) {
        // The enable flag becomes GpReporter's offline-mode setting.
        GpReporter.setOfflineMode(enable)
    }


    override fun reportPendingReportOrder(context: Context, purchaseToken: String) {
        GpReporter.reportPendingOrder(context, purchaseToken)
    }

    override fun reportPendingReportOrders(context: Context) {
        GpReporter.reportPendingOrders(context)
    }

    /**
     * Held per instance, unlike the companion settings, and created on the first add.
     */
    private var pendingReportListeners: MutableList<IPendingReportListener>? = null

    override fun addPendingReportListener(listener: IPendingReportListener) {
        if (pendingReportListeners == null) {
            pendingReportListeners = mutableListOf()
        }
        // The list is cleared before adding, so after each call it holds only the newest listener.
        pendingReportListeners?.clear()
        if (pendingReportListeners?.contains(listener) == false) {
            pendingReportListeners?.add(listener)
        }

        // 将回调透传给 GpReporter
        GpReporter.setPendingListeners(pendingReportListeners)
    }

    override fun removePendingReportListener(listener: IPendingReportListener) {
        // Removes only from this instance's list. If no listener was ever added the list is null
        // and the call does nothing.
        pendingReportListeners?.remove(listener)
    }


    override fun onWxPayResult(resultCode: Int, message: String?) {

    }

    /**
     * Stored in companion state, so it is shared by every service instance.
     */
    override fun setCurrentType(type: Int) {
        currentType = type
    }

    override fun appHasReturnToForeground() {
        // Forwards the foreground signal to the payment flow held in payHelper.
        payHelper.appHasReturnToForeground()
    }
}
