package service

/**
 * Service lookup under the hub name: `ServiceHub.getService(...)`,
 * `ServiceHub.registry.getService(...)`, `ServiceHub.instance.getService(...)`.
 */
object ServiceHub : ServiceFinder() {

    val registry: ServiceHub
        get() = this

    val instance: ServiceHub
        get() = this
}
