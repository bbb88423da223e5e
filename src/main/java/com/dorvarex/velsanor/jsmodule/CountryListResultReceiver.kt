/*
 * Handles the country picker's result as a ResultReceiver: only RESULT_OK with a non-null bundle
 * shows a toast and sends the chosen code back to the JS callback, wrapped by toWrappedJson.
 */
package com.dorvarex.velsanor.jsmodule

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.webview.api.IJsApiModule

class CountryListResultReceiver(
    private val callback: IJsApiModule.IJSCallback?,
    private val module: UiModule,
    handler: Handler?
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, data: Bundle?) {
        data?.let {
            val callback = callback
            val module = module
            // Any other result code sends no reply, so the JS callback is never invoked in that
            // case.
            if (resultCode == Activity.RESULT_OK) {
                val countryCode = it.getString("country_code")
                ToastUtil.showShortToast("You've select $countryCode.")
                callback?.invokeCallback(module.toWrappedJson(ResultData().apply {
                    this.data = countryCode
                }))
            }
        }
    }
}
