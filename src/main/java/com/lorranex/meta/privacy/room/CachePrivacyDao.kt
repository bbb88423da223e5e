package com.lorranex.meta.privacy.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CachePrivacyDao {
    @Query("SELECT * FROM resolve_info WHERE packageName = :key")
    suspend fun getResolveInfoList(key: String): List<ResolveInfoEntity>

    @Insert
    suspend fun insertResolveInfo(vararg entities: ResolveInfoEntity)

    @Query("SELECT * FROM package_info")
    suspend fun getPackageInfoList(): List<PackageInfoEntity>

    @Insert
    suspend fun insertPackageInfo(vararg entities: PackageInfoEntity)

    @Query("SELECT * FROM application_info")
    suspend fun getApplicationInfoList(): List<ApplicationInfoEntity>

    @Insert
    suspend fun insertApplicationInfo(vararg entities: ApplicationInfoEntity)

    @Query("SELECT * FROM dhcp_info")
    suspend fun getDhcpInfoList(): List<DhcpInfoEntity>

    @Insert
    suspend fun insertDhcpInfo(vararg entities: DhcpInfoEntity)
}
