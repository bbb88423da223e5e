/*
 * Checks whether the app may post notifications, opens the system screen where the user can change
 * that, and registers notification channels, always through the context from
 * AppContext.getContext(). isNotificationEnabled asks NotificationManagerCompat on API 24 and up.
 * Below that it calls AppOpsManager's checkOpNoThrow by reflection and treats any reflection
 * failure as enabled. openNotificationSettings tries the app notification settings screen first
 * and, if that start throws, reuses the same intent for the app details screen. Channel creation
 * does nothing below API 26, and the object keeps no mutable state.
 */
package com.dorvarex.velsanor.commonresource.util

import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

import java.lang.reflect.Field
import java.lang.reflect.Method

import tv.athena.util.AppContext

/**
 * 通知权限检查、通知设置页跳转及通知渠道创建。
 */
object NotificationUtils {

    /** This object, for callers that reach it through an instance. */
    @JvmStatic
    val instance: NotificationUtils
        get() = this

    /**
     * Log tag, plus the method and field names that isNotificationEnabled looks up on
     * AppOpsManager below API 24; a wrong name here only shows up as the reflection fallback
     * returning true.
     */
    private val tag = "NotificationUtils"
    private val checkOpMethodName = "checkOpNoThrow"
    private val opPostNotificationField = "OP_POST_NOTIFICATION"


    /**
     * 进入应用通知设置界面，失败时进入“应用信息”界面
     */
    fun openNotificationSettings() {
        val sdkInt: Int = Build.VERSION.SDK_INT
        Logger2.info(tag, "requestNotificationPermission,-Build.VERSION:" + sdkInt)
        var intent = Intent()
        var context = AppContext.getContext();
        // The flag is required because startActivity is called on a context that need not be an
        // Activity; it stays set for the fallback start too, since the same intent is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            if (sdkInt >= Build.VERSION_CODES.O) { // Android 8.0以上的系统，点击通知：直接跳转通知页
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // Below API 26 the extras use the plain keys "app_package" and "app_uid" instead
                // of the Settings constants.
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.errorWithThrowable(tag, "requestNotificationPermission error,", e)
            e.printStackTrace()
           /* 出现异常则跳转到应用设置界面 */

            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Only the action and data change here, so the earlier extras remain; if this second
            // start also throws, the exception leaves the method.
            intent.setData(Uri.fromParts("package", context.packageName, null))
            context.startActivity(intent)
        }
    }

    fun isNotificationEnabled(): Boolean {
        var context = AppContext.getContext()
        val result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0手机以上
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            } else {
                var appOps: AppOpsManager =
                    context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val appInfo: ApplicationInfo = context.getApplicationInfo()
                val pkg: String = context.getApplicationContext().getPackageName()
                val uid = appInfo.uid
                try {
                    val appOpsClass: Class<*> = Class.forName(AppOpsManager::class.java.name)
                    val checkOpNoThrowMethod: Method =
                        appOpsClass.getMethod(
                            checkOpMethodName,
                            Integer.TYPE,
                            Integer.TYPE,
                            String::class.java
                        )
                    val opPostNotificationValue: Field =
                        appOpsClass.getDeclaredField(opPostNotificationField)
                    // The field is static, so the argument given to get is ignored and the static
                    // op code is read; it is passed with the uid and package name, and only
                    // MODE_ALLOWED counts as enabled.
                    val value = opPostNotificationValue.get(Int::class.java) as Int
                    (checkOpNoThrowMethod.invoke(
                        appOps,
                        value,
                        uid,
                        pkg
                    ) as Int) == AppOpsManager.MODE_ALLOWED
                } catch (e: Exception) {
                    Logger2.errorWithThrowable(tag, "checkNotificationEnable error,", e)
                    // 反射失败时按已开启处理
                    true
                }
            }
        Logger2.info(tag, "checkNotificationEnable:result = $result,-Build.VERSION:" + Build.VERSION.SDK_INT)
        return result
    }

    /**
     * 创建通知channel。
     *
     * @param channelId      用于区分通知渠道的ID
     */
    fun createNotificationChannel2(
        channelId: String,
        channelName: String,
        importance: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//API>=8.0
            var channel: NotificationChannel?
            channel = NotificationChannel(channelId, channelName, importance)

            // 通知重要性为高时开启振动
            if (importance == NotificationManager.IMPORTANCE_HIGH) {
                channel.enableVibration(true)
                // The pattern alternates wait and vibrate times in milliseconds: wait 500, vibrate
                // 1000, wait 500, vibrate 1000.
                channel.vibrationPattern = longArrayOf(500, 1000, 500, 1000)
            }
            val notificationManager: NotificationManager =
                AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
