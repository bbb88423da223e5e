// Stand-in for the push SDK's com.yy.pushsvc.util.NotificationUtil (outside code).
package com.yy.pushsvc.util

import android.app.NotificationManager
import android.content.Context

object NotificationUtil {
    /** The notification id of a push: its message id folded into an int. */
    @JvmStatic
    fun createNotificationId(msgId: Long): Int = (msgId xor (msgId ushr 32)).toInt()

    @JvmStatic
    fun cancleNotification(context: Context, notificationId: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(notificationId)
    }

    /** Closes the notification shade; the stand-in has no shade to close. */
    @JvmStatic
    fun collapseStatusBar(context: Context) {
    }
}
