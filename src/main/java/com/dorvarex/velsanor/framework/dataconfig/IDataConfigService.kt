/*
 * Declares the GET request for the UI configuration. The full URL is passed in, version, channel,
 * alias and device ids travel as headers, uid and language go as query parameters, and the reply
 * arrives as a Deferred DataResult.
 */
package com.dorvarex.velsanor.framework.dataconfig

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.framework.dataconfig.bean.DataConfig
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.Url

/**
 * @desc: 底部tab以及首页数据配置数据
 *
 */
interface IDataConfigService {
    @Get
    fun getConfigAsync(
        @Url url: String,
        @Header(key = "version") version: String,
        @Header(key = "channel") channel: String,
        @Header(key = "alias") alias: String,
        @Header(key = "hdid") hdid: String,
        @Header(key = "hid") hid: String,
        @Query(key = "uid") uid: Long,
        @Query(key = "language") language: String
    ): Deferred<DataResult<DataConfig>>
}
