package tv.athena.annotation

import kotlin.reflect.KClass

/**
 * Marks the implementation of a service interface. The binding itself is the
 * "<interface>$$AxisBinder" class next to the interface, which builds this implementation.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ServiceRegister(val serviceInterface: KClass<*>)
