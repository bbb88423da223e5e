/*
 * Registered as the ILeak service, but config and watch do nothing.
 */
package leak

import com.dorvarex.velsanor.framework.util.ILeak
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = ILeak::class)
class LeakWatcher : ILeak {
    override fun config() {
        //no op
    }

    override fun watch(watchedObject: Any) {
        //no op
    }
}
