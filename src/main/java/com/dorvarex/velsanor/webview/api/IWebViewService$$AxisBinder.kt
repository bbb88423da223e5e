package com.dorvarex.velsanor.webview.api

import com.dorvarex.velsanor.webview.WebViewService
import tv.athena.core.axis.AxisProvider

class `IWebViewService$$AxisBinder` : AxisProvider<IWebViewService> {
    /**
     * Each call builds a new WebViewService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IWebViewService>): IWebViewService {
        return WebViewService()
    }
}
