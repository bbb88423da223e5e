package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.text.TextUtils
import com.lorranex.turnover.abroad.pay.torlevel.RealPrice

class PayUIServiceRechargeConfigLambda(private val service: PayUIService) : (Int, String?, List<RealPrice>?) -> Unit {

    override operator fun invoke(i: Int, s: String?, list: List<RealPrice>?) {
        // A null price list leaves the VIP product and price string unchanged.
        list?.let { priceList ->
            var priceInfo: RealPrice? = null
            // Stops at the first price whose productId equals the VIP product's.
            for (price in priceList) {
                if (price.productId == PayUIService.getVipProductInfoFor(service)?.productId) {
                    priceInfo = price
                    break
                }

            }
            priceInfo?.let {
                PayUIService.getVipProductInfoFor(service)?.apply {
                    formattedPrice = it.formattedPrice
                }
                // The product always takes the matched formatted price, but the stored VIP price
                // string is replaced only by a non-empty one.
                if (!TextUtils.isEmpty(it.formattedPrice)) PayUIService.setVipPriceStr(service, it.formattedPrice)
            }

        }
    }

}
