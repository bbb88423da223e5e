package com.lorranex.meta.privacy.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One ResolveInfo of a resolve query, parcelled and Base64-encoded, under the query's key. */
@Entity(tableName = "resolve_info")
class ResolveInfoEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var packageName: String = ""
    var resolveInfo: String = ""
}

/** One PackageInfo of the installed-packages query, parcelled and Base64-encoded. */
@Entity(tableName = "package_info")
class PackageInfoEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var packageInfo: String = ""
}

/** One ApplicationInfo of the installed-applications query, parcelled and Base64-encoded. */
@Entity(tableName = "application_info")
class ApplicationInfoEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var applicationInfo: String = ""
}

/** The DhcpInfo of the Wi-Fi manager, parcelled and Base64-encoded. */
@Entity(tableName = "dhcp_info")
class DhcpInfoEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var dhcpInfo: String = ""
}
