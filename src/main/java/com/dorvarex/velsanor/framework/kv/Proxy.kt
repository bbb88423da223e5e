/*
 * Adapts one MMKV instance to KvStore by forwarding reads and writes to it. Every typed put also
 * records a numeric tag: 0 Boolean, 1 Int, 2 Long, 3 Float, 4 String, 5 String set. getAll depends
 * on these tags to rebuild a typed map, and remove drops a tag together with its value.
 * importFromSharedPreferences writes the same tags when it copies an older SharedPreferences store
 * in. A value written without a tag still reads back through the typed getters, but getAll leaves
 * it out.
 */
package com.dorvarex.velsanor.framework.kv

import android.content.Context
import android.content.SharedPreferences
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.tencent.mmkv.MMKV
import app.log2.Log2

// Each value's type is stored under "<key>_type" so getAll can read it back.
internal class Proxy(private val mmkv: MMKV) : KvStore {

    /**
     * Rebuilds a typed map from the tags and skips any key without one, including the tag keys
     * themselves, whose own _type lookup gives -1. E.g. after putInt("a", 5) the map holds a=5 but
     * no a_type entry.
     */
    override fun getAll(): MutableMap<String, *> {
        val keys = mmkv.allKeys()
        val map = HashMap<String, Any?>()
        try {
            // A null key list returns the empty map at once.
            for (key in keys ?: return map) {
                val type = mmkv.getInt("${key}_type", -1)
                when (type) {
                    0 -> {
                        map[key] = mmkv.getBoolean(key, false)
                    }
                    1 -> {
                        map[key] = mmkv.getInt(key, 0)
                    }
                    2 -> {
                        map[key] = mmkv.getLong(key, 0)
                    }
                    3 -> {
                        map[key] = mmkv.getFloat(key, 0f)
                    }
                    4 -> {
                        // Null reads become an empty string or an empty set, so tagged keys never
                        // map to null.
                        map[key] = mmkv.getString(key, "") ?: ""
                    }
                    5 -> {
                        map[key] = mmkv.getStringSet(key, HashSet<String>()) ?: HashSet<String>()
                    }
                    else -> {
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception ends the scan; the entries read so far are still returned.
            Log2.error("MMKVFetcher", e.message.toString())
        }
        return map
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return mmkv.getFloat(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        // The tag is written before the value; the other typed puts follow the same pattern, each
        // with its own code.
        mmkv.putInt("${key}_type", 0)
        return mmkv.putBoolean(key, value)
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        mmkv.putInt("${key}_type", 3)
        return mmkv.putFloat(key, value)
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        mmkv.putInt("${key}_type", 1)
        return mmkv.putInt(key, value)
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        mmkv.putInt("${key}_type", 2)
        return mmkv.putLong(key, value)
    }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        mmkv.putInt("${key}_type", 4)
        return mmkv.putString(key, value)
    }

    override fun putStringSet(
        key: String?,
        values: MutableSet<String>?
    ): SharedPreferences.Editor {
        mmkv.putInt("${key}_type", 5)
        return mmkv.putStringSet(key, values)
    }

    /**
     * Returns MMKV's own editor, so puts made through it write no tag and do not show up in
     * getAll.
     */
    override fun edit(): SharedPreferences.Editor {
        return mmkv.edit()
    }

    /**
     * Removing the tag as well stops getAll from listing the key.
     */
    override fun remove(key: String?): SharedPreferences.Editor {
        mmkv.remove("${key}_type")
        return mmkv.remove(key)
    }

    override fun contains(key: String?): Boolean {
        return mmkv.contains(key)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return mmkv.getString(key, defValue)
    }

    override fun getStringSet(
        key: String?,
        defValues: MutableSet<String>?
    ): MutableSet<String>? {
        return mmkv.getStringSet(key, defValues)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    /**
     * Removes every key, tags included.
     */
    override fun clear(): SharedPreferences.Editor {
        return mmkv.clear()
    }

    override fun commit(): Boolean {
        return mmkv.commit()
    }

    override fun apply() {
        mmkv.apply()
    }

    override fun registerOnSharedPreferenceChangeListener(changeListener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.registerOnSharedPreferenceChangeListener(changeListener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(changeListener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.unregisterOnSharedPreferenceChangeListener(changeListener)
    }

    /**
     * Copies each entry of the same-named SharedPreferences into MMKV with its type tag, replacing
     * any values already stored under those keys, and returns how many entries the source held.
     * The source is found only when the application context implements IMMVKSuperSharePreference;
     * otherwise nothing is copied and 0 is returned.
     */
    fun importFromSharedPreferences(name: String): Int {
        val preferences = (BasicConfig.getAppContext() as? IMMVKSuperSharePreference)?.getSuperSharePreferences(
            name,
            Context.MODE_PRIVATE
        )
        val e = System.currentTimeMillis()
        val all = preferences?.all
        val result = kotlin.runCatching {
            var count = 0
            if (!all.isNullOrEmpty()) {
                for ((key, value) in all) {
                    val k = key
                    // Null values are skipped and unknown types are only logged, but both still
                    // count toward the returned total.
                    value?.let {
                        when (value) {
                            is Boolean -> {
                                mmkv.putBoolean(k, value)
                                mmkv.putInt("${k}_type", 0)
                            }
                            is Int -> {
                                mmkv.putInt(k, value)
                                mmkv.putInt("${k}_type", 1)
                            }
                            is Long -> {
                                mmkv.putLong(k, value)
                                mmkv.putInt("${k}_type", 2)
                            }
                            is Float -> {
                                mmkv.putFloat(k, value)
                                mmkv.putInt("${k}_type", 3)
                            }
                            is String -> {
                                mmkv.putString(k, value)
                                mmkv.putInt("${k}_type", 4)
                            }
                            is Set<*> -> {
                                // Throws if the set is not a HashSet, and runCatching then turns
                                // the whole import into a failure.
                                mmkv.putStringSet(k, value as HashSet<String>)
                                mmkv.putInt("${k}_type", 5)
                            }
                            else -> {
                                Log2.error("MMKVFetcher", "unknown type: ${it.javaClass}")
                            }
                        }
                    }
                }
                // Counts all source entries, e.g. three entries where one is null still give 3.
                count = all.size
            }
            count
        }
        // On failure the result is 0, even though entries copied before the exception stay in
        // MMKV.
        val count = result.getOrNull() ?: 0
        Log2.info(
            "MMKVFetcher",
            "importFromSharedPreferences ${Thread.currentThread().name} $name ${result.isSuccess},${System.currentTimeMillis() - e}ms,${result.exceptionOrNull() ?: count}"
        )
        return count
    }

    /**
     * Implemented by the application context to supply the SharedPreferences that
     * importFromSharedPreferences copies from.
     */
    interface IMMVKSuperSharePreference {
        fun getSuperSharePreferences(name: String?, mode: Int): SharedPreferences
    }
}
