/*
 * Picks one host provider at first use from the environment setting (TEST and DEV get test hosts,
 * anything else product hosts), then builds full URLs by putting scheme in front of each host.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

import com.dorvarex.velsanor.framework.setting.Env
import app.env.EnvSettings

object DomainProvider {

    @JvmField
    var scheme = "https"

    @get:JvmName("lazyTestDomainProvider")
    private val testDomainProvider by lazy {
        TestDomainProvider()
    }

    @get:JvmName("lazyProductDomainProvider")
    private val productDomainProvider by lazy {
        ProductDomainProvider()
    }

    @JvmField
    var provider: IDomainProvider

    init {
        provider = when (EnvSettings.getEnv()) {
            Env.TEST -> getTestDomainProvider()
            Env.DEV -> getTestDomainProvider()
            else -> getProductDomainProvider()
        }
    }

    /**
     * This is declared after init, so provider is already set here; these strings are built only
     * once, so later changes to scheme or provider do not change them.
     */
    @JvmField
    var webViewUrl: String = "$scheme://${getWebViewUrl()}"
    @JvmField
    var empUrl: String = "$scheme://${getEmpUrl()}"
    @JvmField
    var revenueUrl: String = "$scheme://${getRevenueUrl()}"

    fun getWebViewUrl() = provider.getWebViewUrlHost()
    fun getEmpUrl() = provider.getEmpUrlHost()
    fun getRevenueUrl() = provider.getRevenueUrlHost()

    fun getTestDomainProvider() = testDomainProvider

    fun getProductDomainProvider() = productDomainProvider
}
