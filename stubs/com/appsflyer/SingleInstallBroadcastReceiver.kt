// Stand-in for the AppsFlyer attribution SDK (com.appsflyer): the receiver of the store's install referrer.
package com.appsflyer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Keeps the install referrer the store sends ("referrer" extra) for the next launch report. */
class SingleInstallBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val referrer = intent.getStringExtra("referrer") ?: return
        AppsFlyerLib.prefs(context).edit().putString("referrer", referrer).apply()
    }
}
