package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.os.Bundle
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.ServiceLocator

/** Removes the H5 charge product info injection when the web view is destroyed. */
class H5BundleFetcher : ResultFetcher() {
    /**
     * Only the "onDestroyView" key removes the injection, and every key returns null, so callers
     * never get a value here.
     */
    override fun fetchResult(key: String, bundle: Bundle?): Any? {
        if (TextUtils.equals(key, "onDestroyView")) {
            ServiceLocator.getService(IWebViewService::class.java)
                ?.getJsApiModule("data")?.interceptor()?.deInject("getChargeProductInfo")
        }
        return null
    }
}
