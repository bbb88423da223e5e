/*
 * Plays device vibration patterns through the application context's Vibrator. The short pattern
 * plays once from a coroutine on the Default dispatcher. The long pattern repeats until cancel()
 * stops it, and it is stored in the vibrator field so cancel can reach it.
 */
package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log2.Log2

object VibratorUtil {

    /**
     * Set only by startLongVibrator, so cancel() stops the looping long pattern and not the short
     * one, which uses a local Vibrator.
     */
    private var vibrator: Vibrator? = null

    fun startShortVibrator(time: Long) {
        Log2.info("VibratorUtil", "startShortVibrator")
        GlobalScope.launch(Dispatchers.Default) {
            val appContext = AppContextHolder.appContext
            val vibrator = appContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // Pattern entries alternate wait and vibrate: 100 ms wait, time ms on, 100 ms wait,
            // time ms on. The -1 repeat index plays it only once.
            val pattern = longArrayOf(100, time, 100, time)
            vibrator.vibrate(pattern, -1, AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
        }
    }

    fun startLongVibrator() {
        Log2.info("VibratorUtil", "startLongVibrator")
        val appContext = AppContextHolder.appContext
        vibrator = appContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The waveform is a 1000 ms wait followed by 1000 ms on; repeat index 0 loops the
            // whole waveform until cancel() is called.
            val timings = longArrayOf(1000, 1000)
            val repeat = 0
            val effect = VibrationEffect.createWaveform(timings, repeat)
            vibrator?.vibrate(effect)
        } else {
            val pattern = longArrayOf(1000, 1000)
            val repeat = 0
            vibrator?.vibrate(pattern, repeat)
        }
    }

    fun cancel() {
        Log2.info("VibratorUtil", "cancel")
        // Runs on the Default dispatcher, so cancel may take effect after this method has
        // returned.
        GlobalScope.launch(Dispatchers.Default) {
            vibrator?.cancel()
        }
    }

}
