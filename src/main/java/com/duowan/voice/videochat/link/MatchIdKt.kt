package com.duowan.voice.videochat.link

import org.json.JSONObject

/**
 * The match id an invite's extend carries ("matchId", at the top or inside the JSON string under
 * "bzClientExtend"), as text; "" when there is none or the extend is not JSON.
 */
fun getMatchId(extend: String): String {
    return try {
        val json = JSONObject(extend)
        val nested = json.optString("bzClientExtend", "")
        val source = if (nested.isNotEmpty() && !json.has("matchId")) JSONObject(nested) else json
        val id = source.optLong("matchId", 0L)
        if (id != 0L) id.toString() else ""
    } catch (e: Exception) {
        ""
    }
}
