/*
 * Registers through ServiceRegister as the ISvcService implementation and answers config() with
 * the SvcConfig singleton; its init and unInit hooks do nothing.
 */
package app.service

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.service.api.ISvcConfig
import tv.athena.service.api.ISvcService

@ServiceRegister(serviceInterface = ISvcService::class)
class AppSvcService : ISvcService, AxisLifecycle {
    override fun config(): ISvcConfig {
        return SvcConfig
    }

    override fun init() {
    }

    override fun unInit() {

    }
}
