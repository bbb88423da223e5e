/*
 * Logs, at debug level under the VipFragment tag, each value that a web view script evaluation
 * hands back.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import app.log2.Log2
import com.dorvarex.velsanor.webview.api.ValueCallback

class ValueCallbackLogger : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        Log2.debug("VipFragment", "onReceiveValue,value:$value")
    }
}
