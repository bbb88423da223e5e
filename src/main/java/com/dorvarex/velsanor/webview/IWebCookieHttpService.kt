package com.dorvarex.velsanor.webview

import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.Url

/**
 * The account server's web-cookie request: trades the app's cross-business ticket for the cookies
 * (osudb_c, osudb_oar) that log the web pages in.
 */
interface IWebCookieHttpService {
    @Get
    fun getWebCookie(
        @Url url: String,
        @Query(key = "appid") appId: String,
        @Query(key = "ticket") ticket: String,
        @Query(key = "hdid") hdid: String,
        @Query(key = "format") format: String
    ): Deferred<WebCookieResult>
}
