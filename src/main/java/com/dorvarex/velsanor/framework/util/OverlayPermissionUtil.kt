/*
 * Requests and checks permission to draw overlay windows. canDrawOverlays picks a check by API
 * level: the reflective app-ops check below API 23, and from 23 either a direct app-ops check or
 * Settings.canDrawOverlays. requestOverlayPermission hands the request to FloatActivity from API
 * 23, and below that to Miui.req when Miui.rom() is true.
 */
package com.dorvarex.velsanor.framework.util

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.Settings
import com.yy.simpleui.floatwindow.FloatActivity
import com.yy.simpleui.floatwindow.Miui
import com.yy.simpleui.floatwindow.PermissionListener
import app.log2.Log2

object OverlayPermissionUtil {

    /**
     * The two newest branches do the same thing. Below API 23, when Miui.rom() is false, nothing
     * is requested and the listener is not called here.
     */
    fun requestOverlayPermission(context: Context, permissionListener: PermissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            FloatActivity.request(context, permissionListener)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FloatActivity.request(context, permissionListener)
        } else if (Miui.rom()) {
            Miui.req(context, permissionListener)
        }
    }

    /**
     * 通过反射检查悬浮窗权限。
     */
    fun checkOverlayAppOpsReflective(context: Context): Boolean {
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE)
            manager ?: return false
            // Looks up checkOp(int, int, String) on the service's class. If the method is missing,
            // an exception is thrown, caught below, and the result is false.
            val method = manager.javaClass.getMethod(
                "checkOp",
                Integer.TYPE, Integer.TYPE, String::class.java
            )
            if (method != null) {
                val OP_SYSTEM_ALERT_WINDOW: Int = 24//AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                // Binder.getCallingUid returns this process's own uid when it is not handling a
                // binder call. The result is true when the op is allowed, or whenever
                // PlatformUtil.needsLegacyOverlayCheck() is false, whatever the mode.
                val mode = method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.packageName) as Int
                return AppOpsManager.MODE_ALLOWED == mode || !PlatformUtil.needsLegacyOverlayCheck()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return false
    }

    fun canDrawOverlays(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return checkOverlayAppOpsReflective(context)
        } else {
            var result = true
            // Platforms flagged by needsAppOpsOverlayCheck are checked through app ops instead of
            // the Settings API.
            if (PlatformUtil.needsAppOpsOverlayCheck()) {
                result = checkOverlayAppOps(context)
            } else {
                result = Settings.canDrawOverlays(context)
                Log2.debug("PermissionUtil", "canDrawOverlays is $result")
            }
            return result
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun checkOverlayAppOps(context: Context): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val OP_SYSTEM_ALERT_WINDOW: Int = 24 //AppOpsManager.OP_SYSTEM_ALERT_WINDOW
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp",
                Int::class.javaPrimitiveType  ,
                Int::class.javaPrimitiveType ,
                String::class.java)
            val result = method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.packageName) as Int
            // Unlike the reflective check above, only MODE_ALLOWED counts here, and any reflection
            // or invocation failure gives false.
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

}
