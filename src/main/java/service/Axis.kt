package service

/**
 * Short name of the service lookup: `Axis.getService(X::class.java)`,
 * `Axis.Instance[X::class.java]`.
 */
object Axis : ServiceFinder() {

    val Instance: Axis
        get() = this

    val serviceLookup: AxisService.ServiceLookup
        get() = AxisService.serviceLookup
}
