/*
 * Performance monitor that, on install, creates a FunmetNetworkReceiver and registers it with the
 * application for the platform connectivity-change broadcast. On uninstall it unregisters the
 * receiver held in its field. Both methods report success unconditionally, and uninstall needs an
 * earlier install to have set that field.
 */
package app.network

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.network.FunmetNetworkReceiver
import com.dorvarex.velsanor.framework.perf.network.INetworkMonitor

class NetworkMonitor : INetworkMonitor {

    var receiver: FunmetNetworkReceiver? = null

    companion object {
        const val TAG = "NetworkMonitor"

        class Factory : IPerfMonitor.MonitorModeHolder()
    }

    fun registerReceiver(application: Application) {
        // Every call builds a new receiver and replaces the field, so uninstall only unregisters
        // the most recent one.
        receiver = FunmetNetworkReceiver()
        val intentFilter: IntentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        application.registerReceiver(receiver, intentFilter)
    }

    override fun install(application: Application): Boolean {
        registerReceiver(application)
        return true
    }

    override fun name(): String {
        return TAG
    }

    override fun uninstall(application: Application): Boolean {
        application.unregisterReceiver(receiver)
        return true
    }
}
