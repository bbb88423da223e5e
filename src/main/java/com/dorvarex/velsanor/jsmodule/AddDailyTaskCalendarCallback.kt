/*
 * Reports a boolean result to JavaScript as the data of a code 0 ResultData, wrapped by
 * UiModule.toWrappedJson.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiModule

class AddDailyTaskCalendarCallback(val callback: IJsApiModule.IJSCallback?,
                                   val uiModule: UiModule
)  : (Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        // Without a callback the result is dropped.
        if (null == callback) {
            return
        }
        val data = ResultData(0)
        data.data = p1
        callback.invokeCallback(UiModule.toWrappedJson(uiModule, data))

    }
}
