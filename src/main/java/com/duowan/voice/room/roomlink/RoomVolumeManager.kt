/*
 * Tracks system volume as a 0–100 percentage of a stream's maximum and publishes it through one
 * LiveData. initialize reads the music stream, then registers a receiver on the app context for
 * volume-change broadcasts. That receiver resyncs the music or voice-call stream, and observers
 * subscribe through observeVolume. Both streams write the same value, so it reflects whichever
 * stream changed last. release unregisters the receiver.
 */
package com.duowan.voice.room.roomlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import log.Logger

object RoomVolumeManager {

    private const val TAG = "RoomVolumeManager"

    /**
     * One value shared by the music and voice-call streams.
     */
    private val volumeLiveData = SafeLiveData<Int>()

    private val volumeBroadCastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing stream extra defaults to -1, which matches neither branch, so such
            // broadcasts and other stream types are ignored.
            when {
                intent?.action == "android.media.VOLUME_CHANGED_ACTION"
                        && intent.getIntExtra(
                    "android.media.EXTRA_VOLUME_STREAM_TYPE", -1
                ) == AudioManager.STREAM_MUSIC -> {
                    Logger.info(TAG, "volumeBroadCastReceiver AudioManager.STREAM_MUSIC")
                    syncStreamVolume(AudioManager.STREAM_MUSIC)
                }
                intent?.action == "android.media.VOLUME_CHANGED_ACTION"
                        && intent.getIntExtra(
                    "android.media.EXTRA_VOLUME_STREAM_TYPE",
                    -1
                ) == AudioManager.STREAM_VOICE_CALL -> {
                    Logger.info(TAG, "volumeBroadCastReceiver AudioManager.STREAM_VOICE_CALL")
                    syncStreamVolume(AudioManager.STREAM_VOICE_CALL)
                }
            }
        }
    }

    /**
     * The value is synced before the receiver is registered, so observers get a reading before any
     * broadcast arrives.
     */
    fun initialize() {
        syncStreamVolume()
        registerVolumeReceiver()
    }

    fun setSystemVolume(streamType: Int, volume: Int) {
        val audioManager = AppContextHolder.getAppContext()
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.let {
            // Integer math truncates: with a maximum of 15 and volume 50, 750 / 100 gives 7. The
            // flags argument is 0.
            val convertVolume = it.getStreamMaxVolume(streamType) * volume / 100
            Logger.info(TAG, "setSystemVolume volume $volume coverted $convertVolume.")
            it.setStreamVolume(streamType, convertVolume, 0)
        }
    }

    fun getCurrentSystemVolume(streamType: Int): Int {
        val audioManager = AppContextHolder.getAppContext()
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val currentVolume = if (audioManager != null) {
            val volume = audioManager.getStreamVolume(streamType)
            val maxVolume = audioManager.getStreamMaxVolume(streamType)
            (volume * 100 / (maxVolume * 1.0f)).toInt()
        } else {
            0
        }
        Logger.info(TAG, "currentSystemVolume result $currentVolume.")
        return currentVolume
    }

    fun syncStreamVolume(streamType: Int = AudioManager.STREAM_MUSIC) {
        val currentVolume = getCurrentSystemVolume(streamType)
        Logger.info(TAG, "sync streamType$streamType currentVolume$currentVolume")
        volumeLiveData.value = currentVolume
    }

    private fun registerVolumeReceiver() {
        // Unregistering first means calling initialize twice does not leave two registrations.
        unregisterVolumeReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("android.media.VOLUME_CHANGED_ACTION")
        }
        BasicConfig.appContext.registerReceiver(volumeBroadCastReceiver, intentFilter)
    }

    private fun unregisterVolumeReceiver() {
        // runCatching absorbs the exception Android throws when the receiver was never registered.
        runCatching {
            BasicConfig.appContext.unregisterReceiver(volumeBroadCastReceiver)
        }
    }

    fun observeVolume(owner: LifecycleOwner, observer: Observer<Int>) {
        volumeLiveData.observe(owner, observer)
    }

    fun release() {
        // The LiveData is not reset, so observers added later still receive the last synced value.
        unregisterVolumeReceiver()
    }
}
