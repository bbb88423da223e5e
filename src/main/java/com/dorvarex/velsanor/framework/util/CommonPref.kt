package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's common key-value store: the private SharedPreferences file "CommonPref" (the same
 * file LanguageUtils reads). Writes are applied asynchronously.
 */
class CommonPref private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long = 0L): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getFloat(key: String, defValue: Float = 0f): Float = prefs.getFloat(key, defValue)

    fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

    fun getString(key: String, defValue: String? = ""): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * Reads [key] with the type of [defValue] (Boolean, Int, Long, Float or String). A stored
     * value of another type, or any other default type, gives [defValue].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defValue: T): T {
        return try {
            when (defValue) {
                is Boolean -> prefs.getBoolean(key, defValue) as T
                is Int -> prefs.getInt(key, defValue) as T
                is Long -> prefs.getLong(key, defValue) as T
                is Float -> prefs.getFloat(key, defValue) as T
                is String -> (prefs.getString(key, defValue) ?: defValue) as T
                else -> defValue
            }
        } catch (e: ClassCastException) {
            defValue
        }
    }

    /** Stores [value] by its type; null removes the key. Other types are stored as their string. */
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        const val NAME = "CommonPref"

        @Volatile
        private var sInstance: CommonPref? = null

        /** The shared store; needs the application context (see AppContextHolder.init). */
        @JvmStatic
        fun instance(): CommonPref {
            sInstance?.let { return it }
            return synchronized(this) {
                sInstance ?: CommonPref(
                    AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                ).also { sInstance = it }
            }
        }
    }
}
