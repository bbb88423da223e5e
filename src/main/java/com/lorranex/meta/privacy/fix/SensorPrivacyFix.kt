package com.lorranex.meta.privacy.fix

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.lorranex.meta.privacy.PrivacyHelper

/**
 * Sensor look-ups and registrations on the app's behalf: each is reported to the privacy
 * callbacks ([PrivacyHelper.notifyCall]) before it reaches the [SensorManager].
 */
object SensorPrivacyFix {

    /** The device's default sensor of [type], or null when it has none. */
    @JvmStatic
    fun getDefaultSensor(manager: SensorManager, type: Int): Sensor? {
        PrivacyHelper.notifyCall("getDefaultSensor", true)
        return manager.getDefaultSensor(type)
    }

    /** Registers [listener] for [sensor] at [samplingPeriod]; true when the manager took it. */
    @JvmStatic
    fun registerListener(manager: SensorManager, listener: SensorEventListener, sensor: Sensor, samplingPeriod: Int): Boolean {
        PrivacyHelper.notifyCall("registerListener", true)
        return manager.registerListener(listener, sensor, samplingPeriod)
    }
}
