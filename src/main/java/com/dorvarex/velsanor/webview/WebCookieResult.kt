/*
 * Wraps a WebCookieData with a result code and message; toString prints all three.
 */
package com.dorvarex.velsanor.webview

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class WebCookieResult (var data: WebCookieData, var rescode: String, var resmsg: String) {
    override fun toString(): String {
        return "WebCookieResult(data=$data, rescode='$rescode', resmsg='$resmsg')"
    }
}
