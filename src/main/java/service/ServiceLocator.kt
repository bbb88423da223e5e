package service

/**
 * The app-wide service locator. Every call form ([getService], [get], [findService], the
 * [AxisService] and [serviceLookup] forms, ...) goes through [AxisCenter], which builds each
 * service once from its "<interface>$$AxisBinder".
 */
object ServiceLocator : ServiceFinder() {

    /** For Java callers: `ServiceLocator.serviceLookup.getService(X.class)`. */
    @JvmField
    val serviceLookup: service.AxisService.ServiceLookup = service.AxisService.serviceLookup

    /** Kotlin spelling of the Java singleton reference. */
    val INSTANCE: ServiceLocator
        get() = this

    val instance: ServiceLocator
        get() = this

    val axis: ServiceLocator
        get() = this

    val axisService: service.AxisService.ServiceLookup
        get() = serviceLookup

    /** `ServiceLocator.AxisService.getService(...)` and its other call forms. */
    object AxisService : ServiceFinder() {
        val serviceLookup: service.AxisService.ServiceLookup
            get() = service.AxisService.serviceLookup
    }

    object ServiceHolder {
        val serviceLookup: service.AxisService.ServiceLookup
            get() = service.AxisService.serviceLookup
    }
}
