// Stands in for the tv.athena klog SDK (not served by any registry): its service registration.
package tv.athena.klog.api

import tv.athena.core.axis.AxisProvider

class `ILogService$$AxisBinder` : AxisProvider<ILogService> {
    override fun buildAxisPoint(clazz: Class<ILogService>): ILogService = LogService()
}
