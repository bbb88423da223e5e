/*
 * Forwards every broadcast it receives to NetworkUtils, which refreshes its network snapshot and
 * may schedule re-checks.
 */
package tv.athena.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NetworkChangeReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    NetworkUtils.notifyNetConnectChanged(NetworkUtils,context)
  }
}
