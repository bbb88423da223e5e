package user.ext

import auth.AccountUtil
import prefs.CommonPreferences

/**
 * The logged-in user's extended settings, one int value a type (type 0: the call chat's
 * translation switch), kept per account on the device. The callback gets whether the value was
 * stored, and no message.
 */
object UserExtInfoRepo {

    fun updateUserExtInfo(type: Int, value: Int, callback: (Boolean, String?) -> Unit) {
        val prefs = CommonPreferences.getOrCreate()
        prefs?.putInt("user_ext_info_${type}_${AccountUtil.getLoggedInUserId()}", value)
        callback(prefs != null, null)
    }
}
