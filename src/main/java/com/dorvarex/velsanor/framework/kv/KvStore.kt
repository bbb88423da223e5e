package com.dorvarex.velsanor.framework.kv

import android.content.Context
import android.content.SharedPreferences
import com.dorvarex.velsanor.framework.util.BasicConfig

/**
 * A key-value store that reads like SharedPreferences and writes like its Editor: each put or
 * remove is stored at once, and commit/apply only flush. [MMKVFetcher] hands out MMKV-backed
 * stores; `KvStore()` gives the app's default store over SharedPreferences.
 */
interface KvStore : SharedPreferences, SharedPreferences.Editor {

    companion object {
        /** The default store: the "<package>_preferences" SharedPreferences file. */
        operator fun invoke(): KvStore {
            val context = BasicConfig.getAppContext()
            return SharedPreferencesKvStore(
                context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
            )
        }
    }
}

/**
 * [KvStore] over a SharedPreferences file: every write is applied asynchronously right away.
 */
class SharedPreferencesKvStore(private val prefs: SharedPreferences) : KvStore {

    override fun getAll(): MutableMap<String, *> = prefs.all

    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        prefs.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = prefs.edit()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    override fun putString(key: String?, value: String?): SharedPreferences.Editor = write { putString(key, value) }

    override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor =
        write { putStringSet(key, values) }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor = write { putInt(key, value) }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor = write { putLong(key, value) }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = write { putFloat(key, value) }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = write { putBoolean(key, value) }

    override fun remove(key: String?): SharedPreferences.Editor = write { remove(key) }

    override fun clear(): SharedPreferences.Editor = write { clear() }

    /** Writes are already stored; this only waits for them to reach disk. */
    override fun commit(): Boolean = prefs.edit().commit()

    override fun apply() = prefs.edit().apply()

    private inline fun write(block: SharedPreferences.Editor.() -> Unit): SharedPreferences.Editor {
        prefs.edit().apply(block).apply()
        return this
    }
}
