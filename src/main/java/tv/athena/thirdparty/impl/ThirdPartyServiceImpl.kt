package tv.athena.thirdparty.impl

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.thirdparty.api.IThirdPartyConfig
import tv.athena.thirdparty.api.IThirdPartyService

@ServiceRegister(serviceInterface = IThirdPartyService::class)
class ThirdPartyServiceImpl : IThirdPartyService, AxisLifecycle {
    /**
     * init and unInit hold no state to set up or release.
     */
    override fun init() {
    }

    override fun unInit() {
    }

    /**
     * Returns ThirdPartyConfig itself instead of building a config on each call.
     */
    override fun config(): IThirdPartyConfig {
        return ThirdPartyConfig
    }
}
