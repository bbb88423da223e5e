/*
 * Resolves service interfaces to lazily built singletons kept in one shared map. On a miss it
 * loads the interface's "$$AxisBinder" provider by reflection, builds the service, runs its init
 * hook if it has one, and caches it. Any exception is logged and gives null.
 */
package service

import android.util.Log
import tv.athena.core.axis.AxisLifecycle
import tv.athena.core.axis.AxisProvider
import java.util.concurrent.ConcurrentHashMap

class AxisCenter {

    class CenterLookup {
        /**
         * Inside the per-class lock the map is read again, so racing first calls build only one
         * instance.
         */
        fun <T> getService(clazz: Class<T>) = services[clazz] as? T ?: synchronized(clazz) {
            try {
                // Each service interface has a generated "<interface>$$AxisBinder" provider class
                (services[clazz] ?: Class.forName(clazz.canonicalName + "\$\$AxisBinder").newInstance()
                    .let { it as? AxisProvider<T> }?.buildAxisPoint(clazz)?.also {
                        (it as? AxisLifecycle)?.init()
                    }.also {
                        services[clazz] = it
                    }
                    ) as? T
            } catch (e: Exception) {
                Log.e("AxisCenter", "newInstance Axis Service fail, $e")
                null
            }
        }
    }

    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any?>()
        val lookup = CenterLookup()

    }
}
