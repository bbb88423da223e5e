/*
 * Performs the HTTP request for the UI configuration. It builds IDataConfigService through the
 * IHttpService from ServiceLocator, passes the caller's identifiers together with the channel and
 * app language, and awaits the Deferred. Any failure returns null.
 */
package com.dorvarex.velsanor.framework.dataconfig

import app.channel.AppChannel
import log.Logger
import com.dorvarex.velsanor.framework.dataconfig.bean.DataConfig
import com.dorvarex.velsanor.framework.util.LanguageUtils
import service.ServiceLocator
import tv.athena.http.api.IHttpService

object DataConfigRepository {
    private val TAG = "DataConfigRepository"
    suspend fun fetchConfig(
        uid: Long,
        url: String,
        alias: String,
        hdid: String,
        hid: String,
        version: String
    ): DataConfig? {
        val service =
            ServiceLocator.getService(IHttpService::class.java)
        val dataConfigService = service?.create(IDataConfigService::class.java)
        val configAsync =
            dataConfigService?.getConfigAsync(
                url,
                version,
                AppChannel.afChannel,
                alias,
                hdid,
                hid,
                uid,
                LanguageUtils.getAppLanguage(false)
            )
        // If the service, the proxy or the Deferred is missing, null is returned before any await.
        if (service == null || dataConfigService == null || configAsync == null) {
            Logger.error(TAG, "fail error")
            return null
        }
        try {
            val res = configAsync.await()
            Logger.info(TAG, "success code : ${res.code} message : ${res.message}")
            // The data is returned whatever the response code; the code and message are only
            // logged.
            return res.data
        } catch (e: Exception) {
            Logger.error(TAG, "fail $e")
        }
        return null
    }
}
