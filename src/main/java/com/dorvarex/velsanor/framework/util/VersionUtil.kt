package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Reads the installed app's version from the package manager. A missing package gives an empty
 * name and code 0.
 */
object VersionUtil {

    @JvmStatic
    fun getVersionInfo(context: Context): AppVersionInfo {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
            AppVersionInfo(info.versionName, code)
        } catch (e: PackageManager.NameNotFoundException) {
            AppVersionInfo("", 0L)
        }
    }

    @JvmStatic
    fun getVersion(context: Context): AppVersionInfo = getVersionInfo(context)
}
