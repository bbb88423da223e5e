package tv.athena.core.axis

/**
 * Optional lifecycle of a service built through Axis. AxisCenter calls [init] right after the
 * service is built and before it is handed out.
 */
interface AxisLifecycle {
    fun init()

    fun unInit()
}
