/*
 * LoginTempInfo holds the login method, phone number and openId gathered before sign-in. Equality,
 * hashing and toString use those three values only. supportedMethods is a fixed list in each
 * instance and is not part of equality.
 */
package app.auth

import com.dorvarex.velsanor.framework.auth.LoginMethod

/**
 * 登录之前的临时信息
 */
class LoginTempInfo constructor(
        val source: LoginMethod,
        val phoneNumber: String,
        val openId: String) {

    val supportedMethods = arrayOf(LoginMethod.WECHAT, LoginMethod.QQ, LoginMethod.GOOGLE)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginTempInfo) return false

        if (source != other.source) return false
        if (phoneNumber != other.phoneNumber) return false
        if (openId != other.openId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + openId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginTempInfo(source=$source, phoneNumber=$phoneNumber, openId=$openId)"
    }
}
