/*
 * Hands install broadcasts to the AppsFlyer install referrer receiver, but only when the
 * attribution channel equals the default channel. The channel is logged for every broadcast.
 */
package com.dorvarex.velsanor.af

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.channel.AppChannel
import app.log2.Log2
import com.appsflyer.SingleInstallBroadcastReceiver

class AfInstallBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AppChannel.instance.apply {
            val afChannel = afChannel
            Log2.info("AfInstallBroadcastReceiver", "channel=$afChannel")
            // Only forward the install referrer for the default store channel
            if (afChannel == defaultChannel) {
                // A new receiver is built for each broadcast, so nothing carries over between
                // calls.
                SingleInstallBroadcastReceiver().onReceive(context, intent)
            }
        }
    }
}
