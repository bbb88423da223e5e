/*
 * Adds a length check on top of KeyValueStore string writes and provides one lazily created store
 * shared across the app.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.JvmStatic
import tv.athena.util.AppContext
import tv.athena.util.pref.IPrefMonitor

/**
 * A KeyValueStore over the given preferences. getOrCreate backs it with the private
 * "CommonPref" file.
 */
class CommonPreferences(preferences: SharedPreferences) : KeyValueStore(preferences) {
    var prefMonitor: IPrefMonitor? = null
    override fun putString(key: String, value: String) {
        super.putString(key, value)
        // 超长字符串交给监控处理
        if(prefMonitor != null && value.length > 300){
            prefMonitor!!.onPutOverLengthString(key, value, "CommonPref")
        }
    }
    companion object{
        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile private var instance: CommonPreferences? = null

        @JvmStatic
        fun getOrCreate(): CommonPreferences? {
            // The outer check avoids locking once the instance exists. The inner check stops two
            // racing threads from both creating one.
            if (null == instance) {
                synchronized(CommonPreferences::class.java) {
                    if (null == instance) {
                        instance = CommonPreferences(
                            AppContext.getAppContext().getSharedPreferences(
                                "CommonPref",
                                Context.MODE_PRIVATE
                            ))
                    }
                }
            }

            return instance
        }
    }
}
