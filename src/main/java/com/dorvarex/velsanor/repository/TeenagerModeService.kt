package com.dorvarex.velsanor.repository

import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Url

/**
 * The teenager-mode config request of the business API (the whole URL, with its otp, comes from
 * UrlConfig.getTeenagersConfigUrl).
 */
interface TeenagerModeService {
    @Get
    fun getTeenagerLimitConfigAsync(@Url url: String): Deferred<TeenagerLimitConfigResult>
}
