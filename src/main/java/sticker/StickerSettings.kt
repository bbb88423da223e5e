package sticker

import auth.AccountUtil
import prefs.CommonPreferences

/**
 * The sticker the user last chose (its name and pack path), kept per account so a new preview or
 * call starts with it.
 */
object StickerSettings {

    private fun key(what: String) = "sticker_last_${what}_${AccountUtil.getLoggedInUserId()}"

    fun saveName(name: String) {
        CommonPreferences.getOrCreate()?.putString(key("name"), name)
    }

    fun savePath(path: String) {
        CommonPreferences.getOrCreate()?.putString(key("path"), path)
    }

    /** The name last saved for this account, "" when none. */
    fun lastShowStickerName(): String = CommonPreferences.getOrCreate()?.getString(key("name"), "") ?: ""

    fun lastShowStickerPath(): String = CommonPreferences.getOrCreate()?.getString(key("path"), "") ?: ""

    /** The id of the sticker last chosen in a 1v1 video call, 0 when none. */
    fun getLastType(): Int = CommonPreferences.getOrCreate()?.getInt(key("call_type"), 0) ?: 0

    fun setLastType(id: Int) {
        CommonPreferences.getOrCreate()?.putInt(key("call_type"), id)
    }

    /** The name of the sticker last chosen in a 1v1 video call, "" when none. */
    fun getLastName(): String = CommonPreferences.getOrCreate()?.getString(key("call_name"), "") ?: ""

    fun setLastName(name: String) {
        CommonPreferences.getOrCreate()?.putString(key("call_name"), name)
    }
}
