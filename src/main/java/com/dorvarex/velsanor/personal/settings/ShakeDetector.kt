/*
 * Watches the accelerometer and opens the shake settings dialog over the current top activity when
 * the device is jolted hard along its x axis. startListening looks up the default accelerometer
 * and registers this listener at UI rate through SensorPrivacyFix. stopListening unregisters it
 * again, so the two calls are paired to start and end callbacks.
 */
package com.dorvarex.velsanor.personal.settings

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.lorranex.meta.privacy.fix.SensorPrivacyFix
import kotlin.math.abs

class ShakeDetector(activity: Activity) : SensorEventListener {
    private val tag = "ShakeSettingUtil"
    /**
     * Compared against the absolute x reading in m/s². Gravity alone is about 9.8, so a still
     * phone stays below it. A sharp sideways shake reading, for example, 18.2 passes.
     */
    private val shakeThreshold = 17

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val xValue = abs(event.values[0])
            if (xValue > shakeThreshold) {
                val topActivity = BasicConfig.getTopActivity()
                // Only a FragmentActivity can host the dialog fragment, so any other top activity
                // ignores the shake.
                if (topActivity is FragmentActivity) {
                    ShakeSettingFragment.create().showAllowingStateLoss(topActivity, "ShakeSettingFragment")
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    fun startListening(activity: Activity?) {
        var sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Sensor lookup and registration go through the privacy-compliance wrapper
        var accelerometerSensor = SensorPrivacyFix.getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER)
        // On a device without an accelerometer nothing is registered.
        accelerometerSensor?.let {
            SensorPrivacyFix.registerListener(sensorManager, this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stopListening(activity: Activity?) {
        val sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.unregisterListener(this)
    }
}
