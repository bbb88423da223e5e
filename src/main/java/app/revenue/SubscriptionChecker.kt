package app.revenue

import log.Logger
import com.lorranex.turnover.pay.base.bean.ProductInfo
import org.json.JSONObject

/**
 * False for null input, a missing field or malformed JSON; parse errors are logged, not thrown.
 */
fun isSubscriptionVip(productInfo: ProductInfo?): Boolean {
    try {
        if (productInfo?.expand == null) {
            return false
        }
        val extraJson: JSONObject? = JSONObject(productInfo.expand)
        extraJson?.apply {
            return optBoolean("subscription", false)
        }
    } catch (e: Exception) {
        Logger.error("isSubscriptionVip", "parse err:${e.message}")
    }
    return false
}

/**
 * Whether the product is sold as a VIP activity offer: its expand JSON has "vipActivity" true.
 * False for null input, a missing field or malformed JSON.
 */
fun ProductInfo?.isVipActivityProduct(): Boolean {
    val expand = this?.expand
    if (expand.isNullOrEmpty()) return false
    return try {
        JSONObject(expand).optBoolean("vipActivity", false)
    } catch (e: Exception) {
        Logger.error("isVipActivityProduct", "parse err:${e.message}")
        false
    }
}
