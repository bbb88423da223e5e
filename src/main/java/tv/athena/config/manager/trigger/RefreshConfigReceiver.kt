/*
 * Listens for the refresh broadcast that RefreshConfigTimer's alarm fires. On that action it posts
 * an EmptyMessage through Sly for subscribers to act on; any other intent is only logged.
 */
package tv.athena.config.manager.trigger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.log2.Log2
import app.message4.EmptyMessage
import tv.athena.core.sly.Sly

class RefreshConfigReceiver : BroadcastReceiver() {
    companion object {
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log2.info("AppConfig", "Receive intent: $intent")
        if ("action.com.example.config.refresh" == intent.action){
            val message = EmptyMessage()
            Sly.post(message)
        }
    }
}
