/*
 * Queries Google Play Billing for product details and purchases, choosing between two query paths.
 * queryDetailsAsync asks isProductDetailsSupported, which checks the service-wide
 * productDetailDisabled switch before the client feature. It then routes to either the
 * ProductDetails query, run through ProductDetailsTask on the short thread pool, or the older
 * SkuDetails query. Both paths report through the same IDetailResult: the third argument is true
 * for the ProductDetails path and false for the SkuDetails path, and only the matching list slot
 * is filled. queryPurchases is a separate pass-through that maps the billing response code to
 * success or failure.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.lorranex.turnover.baseapi.utils.ThreadPool
import com.lorranex.turnover.pay.base.IResult

object BillingQueryHelper {
    /**
     * Older SkuDetails path: the caller is notified from a short-thread pool task, not directly
     * inside the library callback, and always with the product-details slot null.
     */
    private fun querySkuDetails(client: BillingClient, skuList: List<String>, skuType: String, callback: IDetailResult) {
        LogUtils2.log("TurnoverTorleVelService", "querySkuDetails $skuType")
        client.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build()
        ) { billingResult, skuDetailsList ->
            LogUtils2.log("TurnoverTorleVelService", "querySkuDetails ${formatResult(billingResult)} $skuDetailsList")
            ThreadPool.getDefault().getShortThread().execute {
                callback.onResult(billingResult.responseCode, billingResult.debugMessage, false, skuDetailsList, null)
            }
        }
    }


    fun queryPurchases(client: BillingClient, @BillingClient.ProductType skuType: String, result: IResult<List<Purchase>?>) {
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(skuType)
                .build()
        ) { billingResult, list ->
            LogUtils2.log("TurnoverTorleVelService", "queryPurchasesInternal ${formatResult(billingResult)}, $list")
            // Only OK counts as success. Any other code goes to onFail with an empty message, so
            // callers get the code but not the library's debug message.
            if (billingResult.responseCode == BillingResponseCode.OK) {
                result.onSuccess(list, null)
            } else {
                result.onFail(billingResult.responseCode, "", null)
            }
        }
    }


    private fun queryProductDetailsAsync(client: BillingClient, productIds: List<String>, queryType: String, callback: IDetailResult) {
        LogUtils2.log("TurnoverTorleVelService", "queryProductDetailsAsync $queryType")
        ThreadPool.getDefault().getShortThread().execute(ProductDetailsTask(productIds, queryType, callback, client))
    }

    class ProductDetailsTask(
        val list: List<String>,
        private val productType: String,
        private val result: IDetailResult,
        private val client: BillingClient,
    ) : Runnable {
        override fun run() {
            val productIdList = list.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            }
            // The params are mapped first, but an empty id list is answered at once with
            // BillingStatus.UNKNOWN and both lists null. In that case the library is never
            // queried.
            if (list.isEmpty()) {
                val status = BillingStatus.UNKNOWN
                result.onResult(status.code, status.msg, true, null, null)
                return
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productIdList)
                .build()
            client.queryProductDetailsAsync(params, object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
                    LogUtils2.log(
                        "TurnoverTorleVelService",
                        "queryProductDetailsAsync ${formatResult(billingResult)} $productDetailsList"
                    )
                    result.onResult(billingResult.responseCode, billingResult.debugMessage, true, null, productDetailsList)
                }
            })
        }
    }


    fun isProductDetailsSupported(client: BillingClient): Boolean {
        // The comparison is with == true because the flag is nullable. Null (never set) and false
        // both fall through to the real feature check.
        if (TurnoverTorleVelService.productDetailDisabled == true) return false
        val result = client.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        return result.responseCode == BillingResponseCode.OK
    }


    fun queryDetailsAsync(client: BillingClient, productIds: List<String>, productType: String, callback: IDetailResult) {
        val handleWithProductDetailsQuery = isProductDetailsSupported(client)
        LogUtils2.log(
            "TurnoverTorleVelService",
            "queryDetailsAsync $productType $handleWithProductDetailsQuery"
        )
        if (handleWithProductDetailsQuery) {
            // 提供有
            queryProductDetailsAsync(client, productIds, productType, callback)
        } else {
            // 没提供
            querySkuDetails(client, productIds, productType, callback)
        }
    }
}
