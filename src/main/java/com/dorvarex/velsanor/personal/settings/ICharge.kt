package com.dorvarex.velsanor.personal.settings

import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.Url

/**
 * The test payment servers the developer panel talks to (through IHttpService.create): a user's
 * balance and the first-charge flag. Each answer is the server's body text (JSON).
 */
interface ICharge {

    /** The user's balance of [currencyType] in [env]'s region. */
    @Get
    fun queryDiamond(
        @Url url: String,
        @GetParam("appId") appId: String,
        @GetParam("uid") uid: String?,
        @GetParam("currencyType") currencyType: String,
        @GetParam("env") env: String
    ): Deferred<String>?

    /** Clears the user's first-charge flag on the payment server. */
    @Get
    fun clearFirstRecharge(
        @Url url: String,
        @GetParam("appId") appId: String,
        @GetParam("uid") uid: String?,
        @GetParam("env") env: String
    ): Deferred<String>?

    /** Clears the user's first-charge record on the app's business server. */
    @Get
    fun clearFirstRechargeBizServer(@Url url: String, @GetParam("uid") uid: String): Deferred<String>?
}
