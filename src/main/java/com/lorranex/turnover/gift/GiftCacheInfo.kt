package com.lorranex.turnover.gift

import org.json.JSONObject

/**
 * One cached gift list of a channel and category, as GiftCacheInfoUtil keeps it in a file:
 * the list's [version] on the server and its compressed [data]. [content] is the file's text.
 */
class GiftCacheInfo(
    var usedChannel: Int = 0,
    var liveCategoryId: Int = 0,
    var version: String = "",
    var data: String = "",
) {
    /** The text stored in the cache file (JSON). */
    val content: String
        get() = JSONObject()
            .put("usedChannel", usedChannel)
            .put("liveCategoryId", liveCategoryId)
            .put("version", version)
            .put("data", data)
            .toString()

    companion object {
        /** Reads [content] text back; null when the text is empty or not a cache record. */
        @JvmStatic
        fun parse(text: String?): GiftCacheInfo? {
            if (text.isNullOrEmpty()) return null
            return try {
                val json = JSONObject(text)
                GiftCacheInfo(
                    json.optInt("usedChannel"),
                    json.optInt("liveCategoryId"),
                    json.optString("version"),
                    json.optString("data"),
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
