/*
 * Plays a sound and a short vibration for incoming messages unless the user is logged out, in a
 * video-chat room or activity, in teenager mode, or playing family media, and throttles them by a
 * configured interval that differs by gender. The voice, vibrator and notify switches are read
 * lazily from CommonPref and cached in nullable fields. loadSwitches refreshes all three, while
 * clearNotifyCache forgets only notifyEnabled. Each sound uses a fresh MediaPlayer created on an
 * IO coroutine, and each player is reset and released off the caller's thread.
 */
package com.dorvarex.velsanor.util

import android.media.MediaPlayer
import app.auth.AccountManager
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.VibratorUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.AxisService
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.CommonPref

object MsgNotifyCenter {
    private const val TAG = "MsgNotifyCenter"

    /**
     * Null means the value has not been read yet; the first accessor call loads it from
     * CommonPref, defaulting to true.
     */
    private var voiceSwitch: Boolean? = null
    private var vibratorSwitch: Boolean? = null
    private var notifyEnabled: Boolean? = null
    /**
     * Wall-clock milliseconds of the last accepted notification; the initial 0 lets the first call
     * through.
     */
    private var lastNotifyTime: Long = 0
    /**
     * Volatile because IO coroutines and player listener callbacks both write this field.
     */
    @Volatile
    private var mediaPlayer: MediaPlayer? = null

    fun isVoiceEnabled(): Boolean {
        if (voiceSwitch == null) {
            voiceSwitch = CommonPref.instance().getBoolean("pref_voice_switch_checked", true)
        }
        return voiceSwitch!!
    }


    fun isVibratorEnabled(): Boolean {
        if (vibratorSwitch == null) {
            vibratorSwitch = CommonPref.instance().getBoolean("pref_vibrator_switch_checked", true)
        }
        return vibratorSwitch!!
    }

    fun loadSwitches() {
        voiceSwitch = CommonPref.instance().getBoolean("pref_voice_switch_checked", true)
        vibratorSwitch = CommonPref.instance().getBoolean("pref_vibrator_switch_checked", true)
        notifyEnabled = CommonPref.instance()
                .getBoolean("pref_message_remind_switch_checked", true)
    }

    fun isNotifyEnabled(): Boolean {
        if (notifyEnabled == null) {
            notifyEnabled = CommonPref.instance()
                    .getBoolean("pref_message_remind_switch_checked", true)
        }
        return notifyEnabled!!
    }

    fun notifyUser() {
        if (!AccountManager.isLoggedIn()) {
            Log2.info(TAG, "notifyUser() user is not logged in")
            return
        }

        if (AxisService.serviceLookup.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
            Log2.info(TAG, "notifyUser() user hasJoinRoom true")
            return
        }

        if (AxisService.serviceLookup.getService(IVideoChatService::class.java)?.isVideoChatActAlive().isTrue()) {
            Log2.info(TAG, "notifyUser() user videoChatActAlive true")
            return
        }

        if (AxisService.serviceLookup.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue()) {
            Log2.info(TAG, "notifyUser() user is teenager")
            return
        }

        if (AxisService.serviceLookup.getService(IIMChatService::class.java)?.familyMediaIsPlayer().isTrue()) {
            Log2.info(TAG, "notifyUser() user is familyMediaIsPlayer")
            return
        }

        // The configured interval is in seconds
        val intervalTime = (if (isCurrentUserMale()) AppConfigV2.getInt(AppConfigKey.IM_VIBRATE_FREQUENCY)
        else AppConfigV2.getInt(AppConfigKey.IM_VIBRATE_FREQUENCY_FEMALE)) * 1000

        // With a configured 3, the interval is 3000 ms, and a call only passes once more than 3000
        // ms have elapsed; exactly 3000 ms is rejected.
        if (System.currentTimeMillis() - lastNotifyTime > intervalTime) {
            // The timestamp is updated even when both voice and vibration are off, so the throttle
            // still advances.
            lastNotifyTime = System.currentTimeMillis()
            if (isVoiceEnabled()) {
                playAudio()
            }
            if (isVibratorEnabled()) {
                VibratorUtil.startShortVibrator(100)
            }

            Log2.info(TAG, "notifyUser end")
        } else {
            Log2.info(TAG, "notifyUser not intervalTime$intervalTime")
        }
    }

    /**
     * Only the notify switch is re-read on next access; cached voice and vibrator values stay
     * until loadSwitches runs.
     */
    fun clearNotifyCache() {
        notifyEnabled = null
    }

    /**
     * The field is cleared before the asynchronous release, so a player created afterwards is not
     * the one released.
     */
    private fun reset() {
        Log2.info(TAG, "reset() mediaPlayer: $mediaPlayer")
        val player = mediaPlayer
        mediaPlayer = null
        GlobalScope.launch(DispatchersUtil.getIoScopeDispatcher()) {
            player?.reset()
            player?.release()
        }
    }

    /**
     * The identity check clears the field only if it still holds this player, leaving a newer
     * player's reference intact.
     */
    private fun releasePlayer(player: MediaPlayer) {
        if (mediaPlayer === player) {
            mediaPlayer = null
        }
        GlobalScope.launch(DispatchersUtil.getIoScopeDispatcher()) {
            player.reset()
            player.release()
        }
    }

    private fun playAudio() {
        GlobalScope.launch(DispatchersUtil.getIoScopeDispatcher()) {
            // The previous sound is detached and released before a new player is created, so
            // sounds do not overlap.
            reset()

            try {
                // MediaPlayer.create returns null when creation fails, and exceptions are logged,
                // so the safe calls below skip setup and start.
                mediaPlayer = MediaPlayer.create(AppContext.context, R.raw.msg_notify)
            } catch (e: Throwable) {
                Log2.errorWithThrowable(TAG, "mediaPlayer failed,", e)
            }


            mediaPlayer?.setOnCompletionListener { mp ->
                Log2.info(TAG, "onComplete")
                releasePlayer(mp)
            }

            mediaPlayer?.setOnErrorListener { mp, what, extra ->
                Log2.error(TAG, "setOnErrorListener() what: $what, extra: $extra")
                releasePlayer(mp)
                // Returning true marks the error as handled, so MediaPlayer does not also invoke
                // the completion listener.
                true
            }
            Log2.info(TAG, "playAudio() mediaPlayer: $mediaPlayer")
            mediaPlayer?.start();
        }
    }
}
