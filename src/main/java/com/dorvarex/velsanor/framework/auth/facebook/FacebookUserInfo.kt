/*
 * Holds one Facebook user's name, id, avatar URL and access token, with value equality over all
 * four fields. fromJson builds it from a Graph "me" response: a missing id or name is read as an
 * empty string, and the avatar URL is derived from the id, a size and the token. empty() gives the
 * all-empty instance used when no profile could be fetched, and isValid rejects it.
 */
package com.dorvarex.velsanor.framework.auth.facebook

import android.net.Uri
import android.text.TextUtils
import app.log2.Log2
import org.json.JSONObject

/**
 * Description: 三方登录facebook用户信息
 */
class FacebookUserInfo(
    val nickname: String,
    val userId: String,
    val avatarUrl: String,
    val accessToken: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)  {
            return true
        }
        if (other !is FacebookUserInfo) {
            return false
        }
        if (nickname != other.nickname) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (avatarUrl != other.avatarUrl) {
            return false
        }
        if (accessToken != other.accessToken) {
            return false
        }
        return true
    }

    /**
     * Combines the four fields in the same order that equals compares them, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + accessToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "FacebookProfile(nickname=$nickname, userId=$userId, avatarUrl=$avatarUrl, accessToken=$accessToken)"
    }

    /**
     * 检验信息是否有效
     */
    val isValid: Boolean get() = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)

    companion object{

        // A null avatarSize falls back to 256, the same as the default, so a size is always passed
        // on.
        fun fromJson(userJsonObj: JSONObject, avatarSize: Int? = 256, accessToken: String): FacebookUserInfo {
            val fbUserId = userJsonObj.optString("id", "")
            val fbUsername = userJsonObj.optString("name", "")
            val avatarUrl = buildAvatarUrl(fbUserId, avatarSize ?: 256, accessToken)
            Log2.info("FacebookProfile",
                "fetch facebook user id $fbUserId, nickname $fbUsername")
            return FacebookUserInfo(fbUsername, fbUserId, avatarUrl, accessToken)
        }

        fun empty(): FacebookUserInfo {
            return FacebookUserInfo("", "", "", "")
        }
        // Puts the user id, the size for both width and height (256 gives width=256&height=256)
        // and the token into the picture query. The whole string then goes through Uri.encode
        // before it is returned.
        fun buildAvatarUrl(userId: String, size: Int, accessToken: String): String {
            var result = "https://graph.facebook.com/$userId/picture?type=album&width=$size&height=$size&access_token=$accessToken"

            result = Uri.encode(result)
            return result
        }
    }
}
