/*
 * Binds ICommonHeader to CommonHeaderProvider, building a new provider on every buildAxisPoint
 * call.
 */
package com.dorvarex.velsanor.service

import app.header.CommonHeaderProvider
import tv.athena.core.axis.AxisProvider

class `ICommonHeader$$AxisBinder` : AxisProvider<ICommonHeader> {

    override fun buildAxisPoint(clazz: Class<ICommonHeader>): ICommonHeader {
        return CommonHeaderProvider()
    }

}
