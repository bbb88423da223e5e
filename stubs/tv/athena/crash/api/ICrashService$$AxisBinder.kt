// Stands in for the tv.athena crash SDK (not served by any registry): its service registration.
package tv.athena.crash.api

import tv.athena.core.axis.AxisProvider

class `ICrashService$$AxisBinder` : AxisProvider<ICrashService> {
    override fun buildAxisPoint(clazz: Class<ICrashService>): ICrashService = CrashService()
}
