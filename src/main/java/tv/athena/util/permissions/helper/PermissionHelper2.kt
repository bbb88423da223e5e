package tv.athena.util.permissions.helper

import android.os.Build
import java.util.Locale

/**
 * Device vendor check for the vendor-specific permission pages: the device is a Meizu when
 * [primaryValue] contains [secondaryValue].
 */
object PermissionHelper2 {

    /** The device manufacturer, lower case. */
    @JvmStatic
    fun primaryValue(): String = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)

    /** The vendor whose own security page is tried first. */
    @JvmStatic
    fun secondaryValue(): String = "meizu"
}
