package com.dorvarex.velsanor.framework.util

import android.os.Build
import java.util.Locale

/**
 * Device and Android-version quirks that change how a feature is checked.
 */
object PlatformUtil {

    private val manufacturer: String
        get() = (Build.MANUFACTURER ?: "").lowercase(Locale.ROOT)

    /**
     * Before Android 6 the overlay permission is granted at install, except on ROMs that gate it
     * through AppOps (Xiaomi's MIUI and Meizu's Flyme); there the AppOps mode decides.
     */
    @JvmStatic
    fun needsLegacyOverlayCheck(): Boolean = manufacturer.contains("xiaomi") || manufacturer.contains("meizu")

    /**
     * On Android 8.0 Settings.canDrawOverlays can report false right after the user granted the
     * permission, so AppOps is asked instead.
     */
    @JvmStatic
    fun needsAppOpsOverlayCheck(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.O

    /** True on MediaTek chipsets (hardware names starting with "mt"). */
    @JvmStatic
    fun isMediaTek(): Boolean = (Build.HARDWARE ?: "").lowercase(Locale.ROOT).startsWith("mt")

    /** Notification channels exist from Android 8.0 on. */
    @JvmStatic
    fun isChannelSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
