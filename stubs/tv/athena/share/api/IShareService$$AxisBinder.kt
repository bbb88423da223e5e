// Stands in for the tv.athena share SDK (not served by any registry): its service registration.
package tv.athena.share.api

import tv.athena.core.axis.AxisProvider
import tv.athena.share.impl.ShareService

class `IShareService$$AxisBinder` : AxisProvider<IShareService> {
    override fun buildAxisPoint(clazz: Class<IShareService>): IShareService = ShareService()
}
