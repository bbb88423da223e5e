/*
 * Declares a GET request to a caller-given URL. It passes version, bssCode, key, client, osVersion
 * and model as parameters and returns an `IRequest` yielding a String. The os argument is sent
 * under the key osVersion.
 */
package com.dorvarex.velsanor.framework.appconfig

import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.Url

interface IConfigRefresh {

    @Get
    fun getConfig(
            @Url url: String,
            @GetParam(key = "version") version: String,
            @GetParam(key = "bssCode") bssCode: String,
            @GetParam(key = "key") key: String,
            @GetParam(key = "client") client: String,
            @GetParam(key = "osVersion") os: String,
            @GetParam(key = "model") model: String
    ): IRequest<String>

}
