package tv.athena.service.api

import app.service.AppSvcService
import tv.athena.core.axis.AxisProvider

class `ISvcService$$AxisBinder` : AxisProvider<ISvcService> {
    /**
     * Each call builds a new AppSvcService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<ISvcService>): ISvcService {
        return AppSvcService()
    }
}
