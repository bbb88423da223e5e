package com.lorranex.meta.privacy.fix

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import com.lorranex.meta.privacy.PrivacyHelper

/**
 * The telephony identifiers (SIM operator, SIM serial number, device id), each read from the system
 * at most once per process like the other guarded queries: later calls get the first answer. A
 * query the system refuses (SecurityException) is thrown to the caller and tried again next time.
 */
object TelephonyPrivacyFix {

    private val cached = HashMap<String, String?>()

    @JvmStatic
    fun getSimOperator(manager: TelephonyManager): String =
        query("getSimOperator") { manager.simOperator } ?: ""

    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getSimSerialNumber(manager: TelephonyManager): String? =
        query("getSimSerialNumber") { manager.simSerialNumber }

    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getDeviceId(manager: TelephonyManager): String? =
        query("getDeviceId") { manager.deviceId }

    private fun query(api: String, read: () -> String?): String? {
        synchronized(cached) {
            if (cached.containsKey(api)) return cached[api]
            val value = read()
            cached[api] = value
            PrivacyHelper.notifyCall(api, true)
            PrivacyHelper.log(api, "api call", if (api == "getSimOperator") value else value?.let { "***" })
            return value
        }
    }
}
