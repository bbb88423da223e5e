/*
 * Pairs the product for a first open with the product for later opens, plus a charge-dialog flag
 * that is true unless given.
 */
package com.dorvarex.velsanor.revenue.pay.config

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.google.gson.annotations.SerializedName
import com.lorranex.turnover.pay.base.bean.ProductInfo

@DontProguardClass
class ImPayChargeProductInfoData(
    val firstOpen: ProductInfo,
    val nofirstOpen: ProductInfo,
    @SerializedName("useChargeDialog")
    val useChargeDialog: Boolean = true
)
