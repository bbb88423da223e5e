package tv.athena.thirdparty.api

import tv.athena.core.axis.AxisProvider
import tv.athena.thirdparty.impl.ThirdPartyServiceImpl

class `IThirdPartyService$$AxisBinder` : AxisProvider<IThirdPartyService> {
    /**
     * Each call builds a new ThirdPartyServiceImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IThirdPartyService>): IThirdPartyService {
        return ThirdPartyServiceImpl()
    }
}
