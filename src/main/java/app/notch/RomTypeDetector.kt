package app.notch

import android.os.Build

/**
 * Tells which maker's ROM the phone runs, for the notch support of Android O (see
 * [NotchSupportManager]): by the manufacturer and, where the ROM sets one, its system property.
 */
object RomTypeDetector {

    private fun manufacturer(): String = (Build.MANUFACTURER ?: "").lowercase()

    /** MIUI: sets its version name property. */
    fun isOemTypeA(): Boolean =
        !SystemPropertyReader.getSystemProperty("ro.miui.ui.version.name", null).isNullOrEmpty()

    fun isHuawei(): Boolean = manufacturer().let { it.contains("huawei") || it.contains("honor") }

    fun isOppo(): Boolean = manufacturer().contains("oppo")

    /** The ROM that has android.util.FtFeature (see [FtNotchScreenSupport]). */
    fun isFt(): Boolean = manufacturer().contains("vivo")

    /** Flyme: has its feature class. */
    fun isOemTypeC(): Boolean = SystemPropertyReader.loadClassByName("flyme.config.FlymeFeature") != null
}
