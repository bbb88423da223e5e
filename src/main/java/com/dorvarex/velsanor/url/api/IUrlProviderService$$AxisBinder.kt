/*
 * Binds IUrlProviderService to UrlProviderService from the personal impl package, creating a new
 * instance on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.url.api

import com.dorvarex.velsanor.personal.impl.UrlProviderService
import tv.athena.core.axis.AxisProvider

class `IUrlProviderService$$AxisBinder` : AxisProvider<IUrlProviderService> {
    override fun buildAxisPoint(c: Class<IUrlProviderService>): IUrlProviderService {
        return UrlProviderService()
    }
}
