package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.login.been.PrivacyPolicyChangeResp
import com.dorvarex.velsanor.login.been.PrivacyPolicyHtmlResp
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.Url

/**
 * The privacy agreement functions of the app's web server (built by IHttpService.create): the
 * latest agreement page, the report that the user agreed to one (by its release time), and the
 * latest change notice.
 */
interface IReportAgreePrivacyService {

    @Get
    fun fetchLatestPrivacyAgreementHtml(@Url url: String): Deferred<DataResult<PrivacyPolicyHtmlResp>>?

    @Post
    fun report(
        @Url url: String,
        @PostParam(key = "releaseTime") releaseTime: Long,
        @PostParam(key = "ticket") loginToken: String,
        @PostParam(key = "hdid") hdid: String,
        @PostParam(key = "platform") platform: String,
        @PostParam(key = "appName") appName: String,
        @PostParam(key = "version") version: String
    ): Deferred<DataResult<Any>?>?

    @Get
    fun getLatestPrivacyAgreement(
        @Url url: String,
        @GetParam(key = "ticket") loginToken: String,
        @GetParam(key = "hdid") hdid: String,
        @GetParam(key = "platform") platform: String,
        @GetParam(key = "appName") appName: String,
        @GetParam(key = "version") version: String
    ): Deferred<DataResult<PrivacyPolicyChangeResp>?>?
}
