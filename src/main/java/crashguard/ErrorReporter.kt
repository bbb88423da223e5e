package crashguard

import android.util.Log
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Crash guard for optional features. A guarded method checks isDisabled first and hands any
 * throwable it catches to logError, which logs it and disables the owner's class, so that every
 * later guarded call on that class returns early instead of failing again. The owner may be given
 * as a Class or as an instance of it.
 */
object ErrorReporter {

    private const val TAG = "ErrorReporter"

    private val disabled: MutableSet<Class<*>> = Collections.newSetFromMap(ConcurrentHashMap())

    @JvmStatic
    fun isDisabled(owner: Any): Boolean = disabled.contains(classOf(owner))

    @JvmStatic
    fun logError(t: Throwable, owner: Any) {
        val clazz = classOf(owner)
        disabled.add(clazz)
        Log.e(TAG, "${clazz.name} disabled after an error", t)
    }

    private fun classOf(owner: Any): Class<*> = owner as? Class<*> ?: owner.javaClass
}
