// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): the channel
// reports kept on the device until they are sent.
package com.yy.hiidostatis.defs.controller

import android.content.Context

/** One waiting payload per report kind ([act]), kept in the SDK's preferences. */
object ChannelCacheManager {
    private const val PREFS = "hiido_channel_cache"

    @JvmStatic
    fun getContent(context: Context, act: String): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(act, null)

    @JvmStatic
    fun saveContent(context: Context, act: String, content: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(act, content).apply()
    }

    @JvmStatic
    fun removeContent(context: Context, act: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(act).apply()
    }
}
