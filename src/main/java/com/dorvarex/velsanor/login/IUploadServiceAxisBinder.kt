/*
 * Supplies IUploadService for axis lookup, building a new UploadServiceImpl on each buildAxisPoint
 * call.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.UploadServiceImpl
import tv.athena.core.axis.AxisProvider

class `IUploadService$$AxisBinder` : AxisProvider<IUploadService> {
    override fun buildAxisPoint(c: Class<IUploadService>): IUploadService {
        return UploadServiceImpl()
    }
}
