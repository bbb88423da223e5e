package com.duowan.voice.videochat.link.sm.wakeup

import android.content.Context
import android.os.PowerManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

/**
 * An invite that arrives while the app is in the background or the screen is off: the screen is
 * woken and the call screen brought up at once, when the config lets the 1v1 call show in the
 * background; otherwise the call waits until the user returns to the app.
 */
object WakeUpWhenBackgroundOrScrrenOff {

    private const val TAG = "WakeUpWhenBackground"

    /** How long the screen is kept on for the ringing call. */
    private const val WAKE_TIMEOUT_MS = 10_000L

    /** True when the call may not show in the background: it opens when the app comes back. */
    fun isBackgroundCallDisabled(): Boolean = !AppConfigV2.getBoolean(AppConfigKey.SHOW_1V1_IN_BACKGROUND)

    /** Wakes the screen when it is off, then runs [onWakeUp] for the [invite]; nothing without one. */
    fun wakeUpWhenReceiveCall(invite: Lpfm2ClientInterconnect.InviteUnicast?, onWakeUp: () -> Unit) {
        if (invite == null) return
        val power = BasicConfig.getAppContext().getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (power != null && !power.isInteractive) {
            Log2.info(TAG, "screen off, wake up for invite ${invite.inviteId}")
            @Suppress("DEPRECATION")
            power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG)
                .acquire(WAKE_TIMEOUT_MS)
        }
        onWakeUp()
    }
}
