/*
 * Registry of component services keyed by each class's canonical name, which allows one instance
 * per class. Loading attaches the service to KtvModule before storing it. Unloading removes it by
 * the same key, and lookup returns null, with a log entry, when no service is stored.
 */
package ktv.service

import android.util.ArrayMap
import app.log2.Log2
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.services.IServiceManager

class ServiceManagerImpl : IServiceManager {

    companion object {
        const val TAG = "ServiceManager"
    }

    val services = ArrayMap<String, AbsKtvComponentService>()

    override fun <T : AbsKtvComponentService> loadService(serviceInstance: T) {
        // canonicalName is null for anonymous and local classes.
        val key = serviceInstance.javaClass.canonicalName
        // The first loaded instance is kept; a later instance of the same class is not attached or
        // stored.
        if (services.containsKey(key)) {
            Log2.info(TAG, "registerService add duplicated service $serviceInstance")
            return
        }

        Log2.info(TAG, "loadService $serviceInstance.")

        serviceInstance.attach(KtvModule)
        services[key] = serviceInstance
    }

    override fun <T : AbsKtvComponentService> unloadService(serviceInstance: T) {
        val key = serviceInstance.javaClass.canonicalName
        if (!services.containsKey(key)) {
            Log2.info(TAG, "unloadService has no key $key.")
            return
        }

        Log2.info(TAG, "unloadService $serviceInstance.")

        // Removal goes by class name, so a different instance of the same class unloads the stored
        // one.
        services.remove(key)
    }

    override fun <T : AbsKtvComponentService> getService(serviceClass: Class<*>): T? {
        // Lookup uses the exact requested class's name, so a service stored under a subclass's
        // name is not found through its superclass.
        val key = serviceClass.canonicalName
        if (!services.containsKey(key)) {
            Log2.info(TAG, "getService get not exists service $serviceClass.")
            return null
        }
        return services[key] as T
    }

}
