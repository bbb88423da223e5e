/*
 * Lazily creates one shared AppConfig2 over the private "AppConfigPref" preferences, opened from
 * the global app context.
 */
package com.dorvarex.velsanor.framework.appconfig

import android.content.Context
import android.content.SharedPreferences
import tv.athena.util.AppContext.sAppContext
import prefs.KeyValueStore

class AppConfig2(preferences: SharedPreferences) : KeyValueStore(preferences) {
    companion object {

        @Volatile
        private var INSTANCE: AppConfig2? = null

        @JvmStatic
        fun getInstance(): AppConfig2? {
            if (INSTANCE == null) {
                synchronized(AppConfig2::class.java) {
                    // The second null check, made inside the lock, stops two threads that both
                    // passed the first check from each creating an instance.
                    if (INSTANCE == null) {
                        val sharedPreferences = sAppContext.getSharedPreferences("AppConfigPref", Context.MODE_PRIVATE)
                        INSTANCE = AppConfig2(sharedPreferences)
                    }
                    Unit
                }
            }
            return INSTANCE
        }
    }

}
