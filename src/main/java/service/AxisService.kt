/*
 * Exposes service lookup through a companion object that is itself a ServiceFinder.
 */
package service

class AxisService {

    companion object : ServiceFinder() {
        val serviceLookup = ServiceLookup()

        val current: ServiceFinder
            get() = this

        val INSTANCE: ServiceFinder
            get() = this

        /** `AxisService.ServiceHub.getService(...)`. */
        val ServiceHub: ServiceFinder
            get() = this
    }

    class ServiceLookup {

        /**
         * Delegates to AxisCenter, so results share its cache and may be null.
         */
        fun <T> getService(serviceInterface: Class<T>): T? = AxisCenter.lookup.getService(serviceInterface)


    }

}
