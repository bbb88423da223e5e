package service

/**
 * The lookup calls that every service facade offers (ServiceLocator, AxisService, Axis,
 * ServiceHub, ...). Callers grew several names for the same call; each name here is the one
 * lookup through [AxisCenter], so every name returns the same cached instance per interface, or
 * null when the interface has no binder or the service can't be built.
 */
abstract class ServiceFinder {

    fun <T> getService(clazz: Class<T>): T? = AxisCenter.lookup.getService(clazz)

    inline fun <reified T> getService(): T? = getService(T::class.java)

    operator fun <T> get(clazz: Class<T>): T? = getService(clazz)

    inline fun <reified T> get(): T? = getService(T::class.java)

    operator fun <T> invoke(clazz: Class<T>): T? = getService(clazz)

    fun <T> findService(clazz: Class<T>): T? = getService(clazz)

    inline fun <reified T> findService(): T? = getService(T::class.java)

    fun <T> lookup(clazz: Class<T>): T? = getService(clazz)

    inline fun <reified T> lookup(): T? = getService(T::class.java)

    fun <T> lookupService(clazz: Class<T>): T? = getService(clazz)

    fun <T> service(clazz: Class<T>): T? = getService(clazz)

    inline fun <reified T> service(): T? = getService(T::class.java)

    fun <T> load(clazz: Class<T>): T? = getService(clazz)

    fun <T> getCompatService(clazz: Class<T>): T? = getService(clazz)

    fun <T> getAxisService(clazz: Class<T>): T? = getService(clazz)

    inline fun <reified T> axisService(): T? = getService(T::class.java)

    fun <T> instanceOf(clazz: Class<T>): T? = getService(clazz)

    fun <T> thiz(clazz: Class<T>): T? = getService(clazz)

    fun <T> nullableService(clazz: Class<T>): T? = getService(clazz)

    fun <T> serviceOrNull(clazz: Class<T>): T? = getService(clazz)

    inline fun <reified T> easyGet(): T? = getService(T::class.java)

    inline fun <reified T> with(): T? = getService(T::class.java)

    fun <T> getMyService(clazz: Class<T>): T? = getService(clazz)

    fun <T> getIService(clazz: Class<T>): T? = getService(clazz)
}
