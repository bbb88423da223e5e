package logtag

/**
 * Log tag of an object: its class's simple name, or the full class name for anonymous classes,
 * whose simple name is empty.
 */
val Any.logTag: String
    get() = logTagOf(this)

fun logTagOf(any: Any): String = any.javaClass.simpleName.ifEmpty { any.javaClass.name }
