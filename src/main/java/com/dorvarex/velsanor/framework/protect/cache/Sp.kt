/*
 * Stores and reads strings in a lazily opened key-value store; a missing or null value reads as an
 * empty string.
 */
package com.dorvarex.velsanor.framework.protect.cache

import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher

object Sp {

    val cache: KvStore by lazy { MMKVFetcher.getProxy("crash-config", 4) }

    fun put(key: String, value: String) {
        cache.putString(key, value)
    }

    fun get(key: String): String {
        return cache.getString(key, "") ?: ""
    }

}
