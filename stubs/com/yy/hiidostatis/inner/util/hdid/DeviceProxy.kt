// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): the device id
// (hdid) the SDK gives an install.
package com.yy.hiidostatis.inner.util.hdid

import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The hdid: made once per install from the Android id and the package name, then kept in the SDK's
 * preferences, so it stays the same for the install's life.
 */
object DeviceProxy {
    private const val PREFS = "hiido_device"

    @JvmStatic
    @Synchronized
    fun getHdid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString("hdid", null)?.let { return it }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val seed = androidId.ifEmpty { UUID.randomUUID().toString() } + "/" + context.packageName
        val hdid = UUID.nameUUIDFromBytes(seed.toByteArray()).toString().replace("-", "")
        prefs.edit().putString("hdid", hdid).apply()
        return hdid
    }
}
