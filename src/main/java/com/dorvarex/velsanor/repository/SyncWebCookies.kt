/*
 * Calls snyWebCookie on the IWebViewService, if one is registered.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.webview.api.IWebViewService
import service.ServiceLocator

internal suspend fun syncWebCookies() {
    ServiceLocator.service(IWebViewService::class.java)?.snyWebCookie()
}
