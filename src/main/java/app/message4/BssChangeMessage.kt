/*
 * Message carrying a code and a list of keys, with a check for a code and key pair.
 */
package app.message4

import android.text.TextUtils
import tv.athena.core.sly.SlyMessage

/**
 * 配置变更消息
 */
class BssChangeMessage(
    var bssCode: String,
    var keys: List<String>
) : SlyMessage {

    /**
     * True only when the codes are equal (TextUtils.equals) and the key appears in keys; an empty
     * keys list never matches.
     */
    fun matchesBssKey(changeBssCode: String, key: String): Boolean {
        return TextUtils.equals(changeBssCode, bssCode) && keys.contains(key)
    }
}
