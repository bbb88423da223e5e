package com.lorranex.meta.privacy

import android.content.Context
import androidx.room.Room
import com.lorranex.meta.privacy.room.CachePrivacyDao
import com.lorranex.meta.privacy.room.CachePrivacyDatabase

/**
 * Where guarded API results may be cached across starts: one holder for the API query cache,
 * one for the application-info cache. Each is switched on with the privacy grant.
 */
object CacheDatabases {

    @Volatile
    private var database: CachePrivacyDatabase? = null

    open class Holder {
        @Volatile
        var context: Context? = null
            private set

        @Volatile
        var enabled = false
            private set

        /** Records the context the cache lives in and whether caching is on. */
        fun updateDatabase(context: Context?, isCacheEnabled: Boolean) {
            this.context = context?.applicationContext ?: context
            enabled = isCacheEnabled && context != null
        }

        /** The cache's DAO, opened on first use; null while caching is off. */
        fun cachePrivacyDao(): CachePrivacyDao? {
            val context = context
            if (!enabled || context == null) return null
            return (CacheDatabases.database ?: synchronized(CacheDatabases) {
                CacheDatabases.database ?: Room.databaseBuilder(context, CachePrivacyDatabase::class.java, "privacy_api_cache.db")
                    .build().also { CacheDatabases.database = it }
            }).cachePrivacyDao()
        }
    }

    object DatabaseHolder : Holder()

    object ApplicationCacheHolder : Holder()
}
