package prefs

import android.content.SharedPreferences

/**
 * Typed reads and writes over one SharedPreferences file. Writes are applied asynchronously.
 */
open class KeyValueStore(protected val preferences: SharedPreferences) {

    open fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * null when [key] is absent.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    fun getString(key: String, defValue: String): String = preferences.getString(key, defValue) ?: defValue

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = preferences.getBoolean(key, defValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int = 0): Int = preferences.getInt(key, defValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long = 0L): Long = preferences.getLong(key, defValue)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun contains(key: String): Boolean = preferences.contains(key)
}
