package com.lorranex.meta.privacy.fix

import android.content.ContentResolver
import android.provider.Settings
import com.lorranex.meta.privacy.PrivacyHelper

/**
 * The secure settings the app reads (the Android id), each read from the system at most once per
 * process like the other guarded queries: later calls get the first answer.
 */
object SecureSettingsPrivacyFix {

    private val cached = HashMap<String, String?>()

    @JvmStatic
    fun getString(resolver: ContentResolver, name: String): String? {
        synchronized(cached) {
            if (cached.containsKey(name)) return cached[name]
            val value = Settings.Secure.getString(resolver, name)
            cached[name] = value
            PrivacyHelper.notifyCall("Settings.Secure.getString", true)
            PrivacyHelper.log("Settings.Secure.getString", name, value?.let { "***" })
            return value
        }
    }
}
