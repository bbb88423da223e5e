package tv.athena.core.axis

/**
 * Builds the implementation of one service interface. AxisCenter loads the provider of an
 * interface by name ("<interface>$$AxisBinder") and calls [buildAxisPoint] once; the result is
 * cached there.
 */
interface AxisProvider<T> {
    fun buildAxisPoint(clazz: Class<T>): T
}
