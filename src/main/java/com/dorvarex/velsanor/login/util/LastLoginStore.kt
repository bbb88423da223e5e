/*
 * Persists the last login's client type and avatar URL in CommonPref.
 */
package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.framework.util.CommonPref

object LastLoginStore {

    fun saveLastLoginAvatar(avatarUrl: String) {
        val preferences = CommonPref.instance()
        // Stores LoginTypeState.clientType at call time, so it must already hold the type of the
        // login being saved.
        preferences.putInt(KEY_LOGIN_TYPE, LoginTypeState.clientType)
        preferences.putString(KEY_AVATAR_URL, avatarUrl)
    }

    fun hasLastLogin(): Boolean {
        // A stored type of 0, also the default when the key is absent, counts as no last login.
        return CommonPref.instance().getInt(KEY_LOGIN_TYPE, 0) != 0
    }

    fun getLastLoginAvatar(): String {
        return CommonPref.instance().getString(KEY_AVATAR_URL, "") ?: ""
    }

    fun getLastLoginType(): Int {
        return CommonPref.instance().getInt(KEY_LOGIN_TYPE, 0)
    }

    private const val KEY_LOGIN_TYPE = "key_last_login_type"
    private const val KEY_AVATAR_URL = "key_last_login_avatar_url"
}
