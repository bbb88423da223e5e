/*
 * Fetches the teenager-mode limit config over HTTP. It builds a URL from the current auth token,
 * logs it, and passes it to a TeenagerModeService created through the located IHttpService, then
 * awaits the async reply.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.auth.Auth
import app.config4.UrlConfig
import log.Logger
import service.ServiceLocator
import tv.athena.http.api.IHttpService

object TeenagerModeRepository {
    val tag = "TeenagerModeRepository"
    suspend fun getTeenagerLimitConfig(): TeenagerLimitConfigResult? {
        val url = UrlConfig.getTeenagersConfigUrl(Auth.getAuthToken())
        Logger.info(tag, url)
        // A null at any step of this safe-call chain makes the function return null.
        return ServiceLocator.getService(IHttpService::class.java)
            ?.create(TeenagerModeService::class.java)
            ?.getTeenagerLimitConfigAsync(url)
            ?.run {
                // This returns from getTeenagerLimitConfig itself, and any Exception thrown by
                // await is logged and turned into null.
                return try {
                    val result = this.await()
                    Logger.info(tag, "success $result")
                    result
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.info(tag, "fail $e")
                    null
                }
            }
    }
}
