package com.dorvarex.velsanor.commonresource.bean.domain

/** The hosts of one environment (production or test): web pages, the app's web service and payments. */
interface IDomainProvider {
    fun getWebViewUrlHost(): String

    fun getEmpUrlHost(): String

    fun getRevenueUrlHost(): String
}
