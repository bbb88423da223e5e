package com.dorvarex.velsanor.videobeauty

import android.content.Context
import android.content.SharedPreferences
import tv.athena.util.AppContext

/** The beauty part's own settings on the device (the last effect settings, as JSON). */
class LocalStorage private constructor(private val preferences: SharedPreferences) {

    companion object {
        private const val NAME = "video_beauty"

        @Volatile
        private var instance: LocalStorage? = null

        /** The store, or null before the app context is there. */
        @JvmStatic
        fun getInstance(): LocalStorage? {
            instance?.let { return it }
            val context = AppContext.getContext() ?: return null
            return synchronized(this) {
                instance ?: LocalStorage(context.getSharedPreferences(NAME, Context.MODE_PRIVATE)).also { instance = it }
            }
        }
    }

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)
}
