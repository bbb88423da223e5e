package tv.athena.live.component.business.chatroom.core.controller

import org.json.JSONObject

/** Reads a chat message's extra JSON ({"inner": {...}, "outer": {...}}) back into maps of strings. */
object MessageExtraJsonToHashMap {

    /** Each top-level object becomes a map; JSON null values stay null. Throws on malformed JSON. */
    fun revert(json: String): HashMap<String, HashMap<String, String?>?> {
        val result = HashMap<String, HashMap<String, String?>?>()
        val root = JSONObject(json)
        for (key in root.keys()) {
            val inner = root.optJSONObject(key)
            if (inner == null) {
                result[key] = null
                continue
            }
            val map = HashMap<String, String?>()
            for (k in inner.keys()) {
                map[k] = if (inner.isNull(k)) null else inner.get(k).toString()
            }
            result[key] = map
        }
        return result
    }
}
