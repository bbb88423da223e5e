package com.dorvarex.velsanor.im.ui.unresponsechecktimer

import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import log.Logger

/**
 * The check on users who keep writing to strangers that never answer. When the server refuses a
 * message for that reason (error 300010) [showReplyDialog] tells the user why and marks the
 * requests as frozen; outgoing messages carry the mark ([getImUserRequestFrozen]) until the
 * check interval is over or the timer is cancelled with the session list.
 */
object UserResponseCheckTimer {

    private const val TAG = "UserResponseCheckTimer"

    /** How long a refusal keeps the requests marked as frozen. */
    private const val CHECK_INTERVAL_MS = 60_000L

    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var requestFrozen = false

    private val unfreeze = Runnable {
        Logger.info(TAG, "check interval over")
        requestFrozen = false
    }

    /** True while the user's requests are marked as frozen by the server's refusal. */
    fun getImUserRequestFrozen(): Boolean = requestFrozen

    /** Shows the server's reason [desc] in a dialog and marks the requests frozen for the interval. */
    fun showReplyDialog(desc: String) {
        Logger.info(TAG, "showReplyDialog $desc")
        requestFrozen = true
        handler.removeCallbacks(unfreeze)
        handler.postDelayed(unfreeze, CHECK_INTERVAL_MS)
        handler.post {
            BasicConfig.getTopActivity()?.let { activity ->
                CommonDialog.Builder()
                    .setContent(desc)
                    .build()
                    .show(activity)
            }
        }
    }

    /** Stops the pending check; the requests are no longer marked. */
    fun cancel() {
        handler.removeCallbacks(unfreeze)
        requestFrozen = false
    }
}
