package com.dorvarex.velsanor.login.util

/**
 * The phone binding step of a log-in: once the log-in SDK accepted the account, the step is
 * marked as requested; the log-in screen's identity gate (RealIdentifySwitchVerify) opens the
 * binding page when the server's switch asks for it.
 */
object BindPhoneUtil {
    @Volatile
    var bindRequested = false
        private set

    @JvmStatic
    fun bindPhone() {
        bindRequested = true
    }
}
