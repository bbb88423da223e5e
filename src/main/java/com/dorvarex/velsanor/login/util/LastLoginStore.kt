package com.dorvarex.velsanor.login.util

import tv.athena.util.AppPreferences

object LastLoginStore {

    fun saveLastLoginAvatar(avatarUrl: String) {
        val preferences = AppPreferences.instance
        // The login type is saved together with the avatar. hasLastLogin treats type 0 as no
        // login, so a clientType of 0 reads as no last login.
        preferences.getPrefs().putInt(KEY_LOGIN_TYPE, LoginTypeState.clientType)
        preferences.getPrefs().putString(KEY_AVATAR_URL, avatarUrl)
    }

    fun hasLastLogin(): Boolean {
        return AppPreferences.instance.getPrefs().getInt(KEY_LOGIN_TYPE, 0) != 0
    }

    fun getLastLoginAvatar(): String {
        // A missing key gives an empty string, never null.
        return AppPreferences.instance.getPrefs().getString(KEY_AVATAR_URL, "") ?: ""
    }

    fun getLastLoginType(): Int {
        return AppPreferences.instance.getPrefs().getInt(KEY_LOGIN_TYPE, 0)
    }

    private const val KEY_LOGIN_TYPE = "key_last_login_type"
    private const val KEY_AVATAR_URL = "key_last_login_avatar_url"
}
