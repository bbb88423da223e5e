package com.lorranex.meta.privacy

import android.content.Context

/**
 * Where guarded API results may be cached across starts: one holder for the API query cache,
 * one for the application-info cache. Each is switched on with the privacy grant.
 */
object CacheDatabases {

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
    }

    object DatabaseHolder : Holder()

    object ApplicationCacheHolder : Holder()
}
