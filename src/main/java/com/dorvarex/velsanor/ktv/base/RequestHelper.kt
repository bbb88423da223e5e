/*
 * Sends requests through the request proxy, taken lazily from KtvModule.globalConfig and cached
 * until clearProxy(). Responses reach the caller's lambda, by default only while
 * KtvModule.roomConfig is set.
 */
package com.dorvarex.velsanor.ktv.base

import com.dorvarex.velsanor.ktv.IRequestProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.RequestResponseCallBack
import java.util.Objects

object RequestHelper {
    private var requestProxy: IRequestProxy? = null

    /**
     * With followComponentLifecycle true (the default), a response arriving while roomConfig is
     * null is dropped; false delivers it regardless. The cast to RESP is unchecked, so resp
     * reaches callback without a type check.
     */
    fun<REQ, RESP> request(reqClazz: REQ, funcName: String, serverName: String, respClazz: Class<RESP>, callback: (RESP) -> Unit, followComponentLifecycle: Boolean = true) {
        ensureProxy()
        requestProxy?.request(reqClazz, funcName, serverName, respClazz, object: RequestResponseCallBack<RESP> {
            override fun responseCallBack(resp: RESP?) {
                if (followComponentLifecycle) {
                    // skip the callback while no room config is set.
                    if (KtvModule.roomConfig != null) {
                        @Suppress("UNCHECKED_CAST") callback(resp as RESP)
                    }
                } else {
                    @Suppress("UNCHECKED_CAST") callback(resp as RESP)
                }
            }
        })
    }

    private fun ensureProxy() {
        if (requestProxy == null && KtvModule.globalConfig?.requestProxy != null) {
            requestProxy = KtvModule.globalConfig?.requestProxy
        }
        // Throws NullPointerException with this message when neither a cached proxy nor a
        // globalConfig proxy is present.
        Objects.requireNonNull(requestProxy,"ktv module need to config request implementation.")
    }

    internal fun clearProxy() {
        requestProxy = null
    }
}
