/*
 * Passes a price query result to JavaScript as a ResultData that carries the given code and the
 * description, or an empty string if the description is null.
 */
package com.dorvarex.velsanor.jsmodule

import app.log2.Log2
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.lorranex.turnover.abroad.pay.torlevel.RealPrice

class GetPriceByGpCallback(
    val callback: IJsApiModule.IJSCallback?,
    val uiModule: UiModule
) : (Int, String?, List<RealPrice>?) -> Unit {
    override fun invoke(code: Int, desc: String?, priceList: List<RealPrice>?) {
        Log2.info("UiModule", "getPriceByGp $code $desc $priceList")
        val data = ResultData(code)
        data.msg = desc ?: ""
        // Only code 0 passes the price list through. Any other code, or a null list, gives an
        // empty list, so data is never null.
        if (code == 0) {
            data.data = priceList ?: emptyList<RealPrice>()
        } else {
            data.data = emptyList<RealPrice>()
        }
        // The ResultData is built and logged even when no callback will receive it.
        if (null == callback) {
            return
        }
        callback.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }
}
