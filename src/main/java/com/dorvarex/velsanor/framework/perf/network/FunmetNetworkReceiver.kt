/*
 * Receives broadcasts, refreshes NetworkUtil's state each time, and posts a NetworkChangeEvent
 * through Sly only when the network type changed. The event carries connectivity, the current type
 * and BasicConfig.isEnabled().
 */
package com.dorvarex.velsanor.framework.perf.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.network.NetworkChangeEvent
import app.network.NetworkUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import tv.athena.core.sly.Sly

class FunmetNetworkReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "FunmetNetworkReceiver"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Refreshes first, so the checks below read the state from this broadcast.
        NetworkUtil.refreshNetwork(context)
        if (NetworkUtil.hasTypeChanged()) {
            Sly.post(NetworkChangeEvent(
                    NetworkUtil.isConnected(),
                    NetworkUtil.getCurrentType(),
                    BasicConfig.isEnabled()
            ))
        }
    }
}
