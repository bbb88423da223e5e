/*
 * Tracks network connectivity changes. init registers one shared receiver for connectivity
 * broadcasts and seeds a timestamp from an IO coroutine. Each broadcast then stamps the change
 * time, tells AppConfig that the network changed, and posts a NetworkConnectEvent through Sly
 * carrying the current availability. The timestamp lives in an AtomicLong, so the IO coroutine and
 * the receiver can write it while other threads read it.
 */
package com.dorvarex.velsanor.framework.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.log2.Log2
import tv.athena.config.manager.AppConfig
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils

object NetUtil {

    /**
     * Lazy, so init and getNetWorkBroadcastReceiver hand out the same receiver instance, which a
     * caller needs in order to unregister it.
     */
    private val receiverLazy = lazy {
        createNetWorkBroadcastReceiver()
    }
    /**
     * Holds the epoch milliseconds of the last recorded change and stays 0 until the first update.
     */
    private val lastNetChangeTime = AtomicLong()

    fun init(context: Context) {
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        context.registerReceiver(getNetWorkBroadcastReceiver(), filter)
        // At startup the time is recorded only if NetworkUtils.isNetworkAvailable passes.
        CoroutineScope(Dispatchers.IO).launch {
            updateNetChangeTime(context)
        }
    }

    fun getNetWorkBroadcastReceiver(): BroadcastReceiver {
        return receiverLazy.value
    }

    fun getLastNetChangeTime() = lastNetChangeTime.get()

    private fun createNetWorkBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log2.info(
                    TAG,
                    "createNetWorkBroadcastReceiver onReceive $intent" +
                            "netWorkUtils: ${NetworkUtils.isNetworkAvailable(context)}"
                )
                // ignoreNet is true here, so every broadcast stamps the time, including one for
                // losing the network.
                updateNetChangeTime(context, true)
                AppConfig.onNetworkChanged()
                Sly.post(NetworkConnectEvent(NetworkUtils.isNetworkAvailable(context)))
            }
        }
    }

    private fun updateNetChangeTime(context: Context, ignoreNet: Boolean = false) {
        if (NetworkUtils.isNetworkAvailable(context) || ignoreNet) {
            lastNetChangeTime.getAndSet(System.currentTimeMillis())
        }
    }

    private const val TAG = "NetUtil"
}
