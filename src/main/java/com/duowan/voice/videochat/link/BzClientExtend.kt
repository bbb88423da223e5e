/*
 * Reads values from a JSON string whose bzClientExtend member holds a second JSON string. Each
 * extension parses both levels and falls back to an empty string, false or 0 when parsing throws.
 */
package com.duowan.voice.videochat.link

import org.json.JSONObject

/**
 * 客户端存储在bzClientExtend字段的数据
 */
internal val String?.robotMatchId: String get() {
    return try {
        // A missing bzClientExtend yields an empty string, which the inner JSONObject rejects, so
        // the catch returns the default.
        JSONObject(JSONObject(this).optString("bzClientExtend")).optString("robotMatchId")
    } catch (e: Exception) {
        ""
    }
}

/**
 * 客户端存储在bzClientExtend字段的数据
 */
internal val String?.isActiveChoice: Boolean get() {
    return try {
        return JSONObject(JSONObject(this).optString("bzClientExtend")).optBoolean("activeChoice", false)
    } catch (e: Exception) {
        false
    }
}

/**
 * 客户端存储在bzClientExtend字段的数据
 */
internal val String?.matchId: Long get() {
    return try {
        return JSONObject(JSONObject(this).optString("bzClientExtend")).optLong("matchId")
    } catch (e: Exception) {
        0
    }
}
