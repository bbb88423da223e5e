/*
 * Gives the test hosts, without a scheme, which DomainProvider chooses for the TEST and DEV
 * environments.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

class TestDomainProvider: IDomainProvider{
    override fun getWebViewUrlHost() = "mobile-test.service.example"
    override fun getEmpUrlHost() = "m-test.service.example"
    override fun getRevenueUrlHost() = "wx-turnover-test.service.example"
}
