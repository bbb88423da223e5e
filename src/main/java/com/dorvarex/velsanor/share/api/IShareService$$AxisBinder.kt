/*
 * Provides IShareService to the axis service lookup, building a new ShareServiceImpl on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.share.api

import share.ShareServiceImpl
import tv.athena.core.axis.AxisProvider

class `IShareService$$AxisBinder` : AxisProvider<IShareService> {
    override fun buildAxisPoint(clazz: Class<IShareService>): IShareService {
        return ShareServiceImpl()
    }
}
