package com.lorranex.meta.privacy.room

import androidx.room.Database
import androidx.room.RoomDatabase

/** The guarded API results kept across starts (see ApiCallCache). */
@Database(
    entities = [ResolveInfoEntity::class, PackageInfoEntity::class, ApplicationInfoEntity::class, DhcpInfoEntity::class],
    version = 1,
    exportSchema = false
)
abstract class CachePrivacyDatabase : RoomDatabase() {
    abstract fun cachePrivacyDao(): CachePrivacyDao
}
