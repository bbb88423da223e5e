/*
 * Supplies IHttpService instances for the axis lookup, each built as a new HttpServiceImpl.
 */
package tv.athena.http.api

import tv.athena.core.axis.AxisProvider
import tv.athena.http.HttpServiceImpl

class `IHttpService$$AxisBinder` : AxisProvider<IHttpService> {
    override fun buildAxisPoint(c: Class<IHttpService>): IHttpService {
        return HttpServiceImpl()
    }
}
