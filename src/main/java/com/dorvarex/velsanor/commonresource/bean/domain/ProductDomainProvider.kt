/*
 * Gives the production hosts, without a scheme, which DomainProvider puts after its scheme to
 * build URLs.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

class ProductDomainProvider: IDomainProvider {
    override fun getWebViewUrlHost() = "m.service.example/cash"
    override fun getEmpUrlHost() = "m.service.example"
    override fun getRevenueUrlHost() = "wx-turnover.service.example"
}
