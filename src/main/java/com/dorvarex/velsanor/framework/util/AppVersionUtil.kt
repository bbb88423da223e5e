package com.dorvarex.velsanor.framework.util

import android.content.Context

/**
 * App version strings and the record of the version that last ran.
 */
object AppVersionUtil {

    private const val KEY_VERSION_NAME = "local_sp_version_name"
    private const val KEY_VERSION_CODE = "local_sp_version_code"
    private const val KEY_LAST_VERSION_NAME = "local_sp_last_version_name"
    private const val KEY_LAST_VERSION_CODE = "local_sp_last_version_code"

    /** "name.code", e.g. "2.1.1.1687". */
    @JvmStatic
    fun getFullVersion(context: Context): String {
        val info = VersionUtil.getVersionInfo(context)
        return "${info.versionName}.${info.versionCode}"
    }

    @JvmStatic
    fun getVersionCode(context: Context): String = VersionUtil.getVersionInfo(context).versionCode.toString()

    /**
     * Stores the running version. When it differs from the stored one, the stored one is kept as
     * the last version, so an upgrade can be told apart from a fresh start.
     */
    @JvmStatic
    fun updateLocalSpVersionInfo() {
        val context = AppContextHolder.getAppContext() ?: return
        val info = VersionUtil.getVersionInfo(context)
        val pref = CommonPref.instance()
        val storedName = pref.getString(KEY_VERSION_NAME, "") ?: ""
        val storedCode = pref.getLong(KEY_VERSION_CODE, 0L)
        if (storedCode != info.versionCode || storedName != info.versionName) {
            if (storedName.isNotEmpty()) {
                pref.putString(KEY_LAST_VERSION_NAME, storedName)
                pref.putLong(KEY_LAST_VERSION_CODE, storedCode)
            }
            pref.putString(KEY_VERSION_NAME, info.versionName)
            pref.putLong(KEY_VERSION_CODE, info.versionCode)
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0 and a
     * non-numeric part as 0. Returns a negative number when [v1] is older than [v2], 0 when equal
     * or when either is null or empty, and a positive number when newer.
     */
    @JvmStatic
    fun compareVersion(v1: String?, v2: String?): Int {
        if (v1.isNullOrEmpty() || v2.isNullOrEmpty()) return 0
        val a = v1.split(".")
        val b = v2.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
