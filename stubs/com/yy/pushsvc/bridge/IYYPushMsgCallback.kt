// Stand-in for the push SDK's message callback (outside code): what the app hears of pushes.
package com.yy.pushsvc.bridge

import android.content.Context

interface IYYPushMsgCallback {
    /** A push arrived ([channelType]: the channel it came through). */
    fun onPushMessageReceived(msgId: Long, payload: ByteArray?, channelType: String?, context: Context)

    /** The user tapped the notification of a push. */
    fun onNotificationClicked(msgId: Long, payload: ByteArray?, channelType: String?, context: Context)
}
