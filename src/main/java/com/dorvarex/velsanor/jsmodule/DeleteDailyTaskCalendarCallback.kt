/*
 * Tells JavaScript that a calendar task deletion finished by sending a code 0 ResultData whose
 * data is true; it sends nothing if no callback was given.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiModule

class DeleteDailyTaskCalendarCallback(val callback: IJsApiModule.IJSCallback?,
                                      val uiModule: UiModule
)  : () -> Unit{
    override fun invoke() {
        if (null == callback) {
            return
        }
        val data = ResultData(0)
        data.data = true
        callback.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }
}
