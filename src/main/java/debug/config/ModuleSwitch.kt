/*
 * Process-wide module switch that starts off; enable() turns it on, and nothing here turns it off.
 */
package debug.config

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ModuleSwitch {
    val className: String? = ModuleSwitch::class.java.canonicalName

    /**
     * module的开关
     */
    var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
