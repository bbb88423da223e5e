package com.dorvarex.velsanor.framework.util

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * The "open pages from the background" permission some vendors (Xiaomi) add. Elsewhere there is
 * no such permission and this counts as granted.
 */
object BackgroundPopupUtil {
    /** Xiaomi's app-op number for starting activities from the background. */
    private const val OP_BACKGROUND_START_ACTIVITY = 10021

    fun checkPermission(context: Context): Boolean {
        if (!Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) return true
        return runCatching {
            val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            method.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.packageName) as Int ==
                AppOpsManager.MODE_ALLOWED
        }.getOrDefault(true)
    }
}
