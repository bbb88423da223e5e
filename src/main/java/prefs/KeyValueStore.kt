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
    fun getString(key: String): String? = tolerant(key, null, { preferences.getString(key, null) }) { it }

    fun getString(key: String, defValue: String): String =
        tolerant(key, defValue, { preferences.getString(key, defValue) ?: defValue }) { it }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean =
        tolerant(key, defValue, { preferences.getBoolean(key, defValue) }) { it.trim().toBooleanStrictOrNull() }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int = 0): Int =
        tolerant(key, defValue, { preferences.getInt(key, defValue) }) { it.trim().toIntOrNull() }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long = 0L): Long =
        tolerant(key, defValue, { preferences.getLong(key, defValue) }) { it.trim().toLongOrNull() }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * [read]; when [key] holds a value of another type (a value kept as text, read as a number or a
     * flag, or the other way round), that value's text converted by [convert], [defValue] when it
     * doesn't convert.
     */
    private inline fun <T> tolerant(key: String, defValue: T, read: () -> T, convert: (String) -> T?): T =
        try {
            read()
        } catch (e: ClassCastException) {
            preferences.all[key]?.toString()?.let(convert) ?: defValue
        }
}
