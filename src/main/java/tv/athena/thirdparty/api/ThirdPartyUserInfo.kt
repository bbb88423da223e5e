package tv.athena.thirdparty.api

import android.net.Uri

/**
 * The account a third-party sign-in gave: its token (sent to the account server), code, name,
 * gender (-1 unknown), picture and extra info.
 */
class ThirdPartyUserInfo(
    private val token: String,
    private val code: String,
    private val name: String,
    private val gender: Int,
    private val headUrl: Uri,
    private val extInfo: String
) {
    fun getToken(): String = token

    fun getCode(): String = code

    fun getName(): String = name

    fun getGender(): Int = gender

    fun getHeadUrl(): Uri = headUrl

    fun getExtInfo(): String = extInfo

    override fun toString(): String = "ThirdPartyUserInfo(name=$name, gender=$gender)"
}
