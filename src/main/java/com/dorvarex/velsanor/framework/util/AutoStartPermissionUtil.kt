package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.log2.Log2

/**
 * The vendor "auto start" setting that lets the app be woken in the background. Only some vendors
 * have it; Android offers no way to read it, so it counts as enabled once the user has been taken
 * to its settings page.
 */
object AutoStartPermissionUtil {
    private const val TAG = "AutoStartPermissionUtil"
    private const val PREFS = "auto_start_permission"
    private const val KEY_OPENED = "settings_opened"

    /** Vendor key -> the settings screen that holds its auto-start switch. */
    private val settingsPages = mapOf(
        "xiaomi" to ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
        "huawei" to ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        "honor" to ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
        "oppo" to ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
        "vivo" to ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
        "meizu" to ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"),
        "samsung" to ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity")
    )

    private var key: String = ""

    init {
        refresh()
    }

    /** Reads the device vendor again. */
    fun refresh() {
        val maker = Build.MANUFACTURER?.lowercase() ?: ""
        key = settingsPages.keys.firstOrNull { maker.contains(it) } ?: ""
    }

    /** The vendor key ("xiaomi", "oppo", …), or "" when the device has no auto-start setting. */
    fun getAutoStartKey(): String = key

    fun isAutoStartRequired(): Boolean = key.isNotEmpty()

    fun isAutoStartEnabled(): Boolean =
        !isAutoStartRequired() || prefs().getBoolean(KEY_OPENED, false)

    /** Opens the vendor's auto-start page, or the app's details page when that cannot be opened. */
    fun openAutoStartSettings(activity: Activity) {
        val page = settingsPages[key]
        val opened = page != null && runCatching {
            activity.startActivity(Intent().setComponent(page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.isSuccess
        if (!opened) {
            runCatching {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
                )
            }.onFailure { Log2.error(TAG, "open settings failed $it") }
        }
        prefs().edit().putBoolean(KEY_OPENED, true).apply()
    }

    private fun prefs() = BasicConfig.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
