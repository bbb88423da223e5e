// Stand-in for the push SDK's com.yy.pushsvc.util.RomUtils (outside code): which phone maker's system
// runs the app, read from the build properties.
package com.yy.pushsvc.util

import android.os.Build

object RomUtils {
    /** A Google phone (Pixel / Nexus) or the Android emulator's image. */
    @JvmStatic
    fun isGoogle(): Boolean =
        Build.MANUFACTURER.equals("Google", ignoreCase = true) || Build.BRAND.equals("google", ignoreCase = true)
}
