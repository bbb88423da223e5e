package service

class AxisService {

    companion object {
        val serviceLookup = ServiceLookup()

    }

    class ServiceLookup {

        /**
         * Every caller shares one cached instance per interface. Returns null when the service
         * can't be built.
         */
        fun <T> getService(serviceInterface: Class<T>): T? = AxisCenter.lookup.getService(serviceInterface)


    }

}
