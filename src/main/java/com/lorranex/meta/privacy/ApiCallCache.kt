/*
 * Answers intent-resolution, installed-package, installed-application and DHCP queries from a Room
 * cache, making at most one live system call for each query. Each method first checks an in-memory
 * flag, or a per-key map for intent resolution. It then decodes the cached rows from
 * CachePrivacyDao; each row is a Base64 string holding a marshalled parcel. Only when that cache
 * yields nothing does it claim the flag, call PackageManager or WifiManager, and save each result
 * back as a Base64 parcel row. Because the flags are shared process state, any later call for the
 * same query returns empty or null while the flag stays set.
 */
package com.lorranex.meta.privacy

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.util.Base64
import com.lorranex.meta.privacy.room.ApplicationInfoEntity
import com.lorranex.meta.privacy.room.CachePrivacyDao
import com.lorranex.meta.privacy.room.DhcpInfoEntity
import com.lorranex.meta.privacy.room.PackageInfoEntity
import com.lorranex.meta.privacy.room.ParcelCodec
import com.lorranex.meta.privacy.room.ResolveInfoEntity
import java.util.concurrent.ConcurrentHashMap

// Each system API is called at most once; later calls after a real API call get an empty list.
@SuppressLint("NewApi")
object ApiCallCache {
    /**
     * Set by queryDhcpInfo just before the live WifiManager read, whether or not that read returns
     * data.
     */
    @JvmField
    var dhcpQueried = false

    /**
     * Claimed inside synchronized(this) by queryInstalledApplications, so only one caller reaches
     * getInstalledApplications.
     */
    @JvmField
    var applicationsQueried = false

    /**
     * Claimed inside synchronized(this) by queryInstalledPackages, so only one caller reaches
     * getInstalledPackages.
     */
    @JvmField
    var packagesQueried = false

    /**
     * Only the presence of a key matters, never its value: a key is present once its live
     * queryIntentActivities call has been claimed.
     */
    @JvmField
    @SuppressLint("NewApi")
    var apiCallKeys = ConcurrentHashMap<String, Boolean>()

    /**
     * The key both selects this query's cached rows and claims its one live call, so callers with
     * different keys each get their own cache and their own live call.
     */
    suspend fun queryResolveInfo(key: String, pm: PackageManager, intent: Intent, flags: Int): List<ResolveInfo> {
        var result: MutableList<ResolveInfo> = mutableListOf()
        // This returns before the database read, so a claimed key never gets its cached rows back
        // in this process.
        if (apiCallKeys.containsKey(key)) {
            PrivacyHelper.log(key, "has already api call", "")
            return result
        }
        val dao: CachePrivacyDao? = CacheDatabases.DatabaseHolder.cachePrivacyDao()
        // A null dao is treated like an empty cache, so the code falls through to the live call.
        val listEntity: List<ResolveInfoEntity> = dao?.getResolveInfoList(key) ?: emptyList()
        for (entity in listEntity) {
            val data = Base64.decode(entity.resolveInfo, Base64.DEFAULT)
            val parcel = ParcelCodec.unmarshall(data)
            val resolveInfo = ResolveInfo.CREATOR.createFromParcel(parcel)
            result.add(resolveInfo)
        }
        if (result.size <= 0) {
            // putIfAbsent is atomic. If two callers race on key "a", the first gets null and goes
            // on to the live call; the second gets true and returns the empty list.
            if (apiCallKeys.putIfAbsent(key, true) != null) {
                PrivacyHelper.log(key, "has already api call", "")
                return result
            }
            // If the live call returns no activities, nothing is saved and the key stays claimed,
            // so later calls also get an empty list.
            result = pm.queryIntentActivities(intent, flags)
            PrivacyHelper.log(key, "api call", result)
            val len = result.size
            val entities = mutableListOf<ResolveInfoEntity>()
            for (i in 0 until len) {
                val parcel = ParcelCodec.marshall(result[i])
                val entity = ResolveInfoEntity()
                // The row's packageName field holds the caller's key, which is what
                // getResolveInfoList(key) reads back.
                entity.packageName = key
                entity.resolveInfo = Base64.encodeToString(parcel, Base64.DEFAULT)
                entities.add(entity)
            }
            val dao = CacheDatabases.DatabaseHolder.cachePrivacyDao()
            dao?.insertResolveInfo(*entities.toTypedArray())
        } else {
            PrivacyHelper.log(key, "room cache", result)
        }
        return result
    }

    /**
     * The key is used only for logging: all callers share one cache table and one flag.
     */
    suspend fun queryInstalledPackages(key: String, packageManager: PackageManager, flags: Int): List<PackageInfo> {
        var result: MutableList<PackageInfo> = mutableListOf()
        if (packagesQueried) {
            PrivacyHelper.log(key, "has already api call", "")
            return result
        }
        val dao: CachePrivacyDao? = CacheDatabases.DatabaseHolder.cachePrivacyDao()
        val listEntity: List<PackageInfoEntity> = dao?.getPackageInfoList() ?: emptyList()
        for (entity in listEntity) {
            val data = Base64.decode(entity.packageInfo, Base64.DEFAULT)
            val parcel = ParcelCodec.unmarshall(data)
            val packageInfo = PackageInfo.CREATOR.createFromParcel(parcel)
            result.add(packageInfo)
        }
        if (result.size <= 0) {
            // Double-checked claim: the flag is tested again under the lock, so of two callers
            // that both found an empty cache, only one makes the live call.
            synchronized(this) {
                if (packagesQueried) {
                    PrivacyHelper.log(key, "has already api call", "")
                    return result
                }
                packagesQueried = true
            }
            result = packageManager.getInstalledPackages(flags)
            PrivacyHelper.log(key, "api call", result)
            val len = result.size
            val entities = mutableListOf<PackageInfoEntity>()
            for (i in 0 until len) {
                val parcel = ParcelCodec.marshall(result[i])
                val entity = PackageInfoEntity()
                // No key is stored, so every cached row is returned to every caller.
                entity.packageInfo = Base64.encodeToString(parcel, Base64.DEFAULT)
                entities.add(entity)
            }
            val dao = CacheDatabases.DatabaseHolder.cachePrivacyDao()
            dao?.insertPackageInfo(*entities.toTypedArray())
        } else {
            PrivacyHelper.log(key, "room cache", result)
        }
        return result
    }

    /**
     * This follows the same path as queryInstalledPackages, but with its own flag and table.
     */
    suspend fun queryInstalledApplications(key: String, packageManager: PackageManager, flags: Int): List<ApplicationInfo> {
        var result: MutableList<ApplicationInfo> = mutableListOf()
        if (applicationsQueried) {
            PrivacyHelper.log(key, "has already api call", "")
            return result
        }
        val dao: CachePrivacyDao? = CacheDatabases.DatabaseHolder.cachePrivacyDao()
        val listEntity: List<ApplicationInfoEntity> = dao?.getApplicationInfoList() ?: emptyList()
        for (entity in listEntity) {
            val data = Base64.decode(entity.applicationInfo, Base64.DEFAULT)
            val parcel = ParcelCodec.unmarshall(data)
            val packageInfo = ApplicationInfo.CREATOR.createFromParcel(parcel)
            result.add(packageInfo)
        }
        if (result.size <= 0) {
            synchronized(this) {
                if (applicationsQueried) {
                    PrivacyHelper.log(key, "has already api call", "")
                    return result
                }
                applicationsQueried = true
            }
            result = packageManager.getInstalledApplications(flags)
            PrivacyHelper.log(key, "api call", result)
            val len = result.size
            val entities = mutableListOf<ApplicationInfoEntity>()
            for (i in 0 until len) {
                val parcel = ParcelCodec.marshall(result[i])
                val entity = ApplicationInfoEntity()
                entity.applicationInfo = Base64.encodeToString(parcel, Base64.DEFAULT)
                entities.add(entity)
            }
            val dao = CacheDatabases.DatabaseHolder.cachePrivacyDao()
            dao?.insertApplicationInfo(*entities.toTypedArray())
        } else {
            PrivacyHelper.log(key, "room cache", result)
        }
        return result
    }

    /**
     * A null WifiManager returns null before any flag, cache or log step, so dhcpQueried stays
     * unchanged.
     */
    suspend fun queryDhcpInfo(key: String, wm: WifiManager?): DhcpInfo? {
        if (wm == null) {
            return null
        }
        var result: DhcpInfo? = null
        if (dhcpQueried) {
            PrivacyHelper.log(key, "has already api call", "")
            return null
        }
        val holder = CacheDatabases.DatabaseHolder
        val dao = holder.cachePrivacyDao()
        val listEntity = dao?.getDhcpInfoList()
        if (listEntity?.isNotEmpty() == true) {
            // Only the first cached row is used; any further rows are ignored.
            val entity = listEntity[0]
            val data = Base64.decode(entity.dhcpInfo, Base64.DEFAULT)
            val parcel = ParcelCodec.unmarshall(data)
            result = DhcpInfo.CREATOR.createFromParcel(parcel)
        }
        if (result == null) {
            // The flag is set before the read, so a null dhcpInfo is not saved and later calls
            // still return null.
            dhcpQueried = true
            result = wm.dhcpInfo
            PrivacyHelper.log(key, "api call", result)
            if (result != null) {
                val parcel = ParcelCodec.marshall(result)
                val entity = DhcpInfoEntity()
                entity.dhcpInfo = Base64.encodeToString(parcel, Base64.DEFAULT)
                val dao = holder.cachePrivacyDao()
                dao?.insertDhcpInfo(entity)
            }
        } else {
            PrivacyHelper.log(key, "room cache", result)
        }
        return result
    }
}
