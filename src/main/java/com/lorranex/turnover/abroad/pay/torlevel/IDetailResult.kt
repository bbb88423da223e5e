/*
 * Carries a detail answer: a code, a message, a flag and either SkuDetails or ProductDetails;
 * failures pass null lists.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

interface IDetailResult {
    fun onResult(code: Int, message: String?, isSubs: Boolean, skuList: List<SkuDetails>?, productList: List<ProductDetails>?)
}
