package com.dorvarex.velsanor.login.util

/**
 * The log-in facts the statistics reports carry: the shared ones live in [LoginTypeState]; the
 * failure kind and the default log-in (the method the log-in screen offered first, and its extra
 * detail) are kept here.
 */
object WellatoLoginInfo {

    /** 1: the user gave a wrong input (code, password); 2: the account side refused. 0: none. */
    private var failureKind = 0

    /** The log-in method the screen offered first (2: phone number), and its detail. */
    private var defaultLogin = 0
    private var defaultLoginExtra = ""

    fun getClientType(): Int = LoginTypeState.clientType

    fun setClientType(type: Int) {
        LoginTypeState.clientType = type
    }

    fun getAppSource(): Int = LoginTypeState.appSource

    fun setAppSource(source: Int) {
        LoginTypeState.appSource = source
    }

    fun getBindMode(): Int = LoginTypeState.bindMode

    fun setLoginMode(mode: Int) {
        LoginTypeState.loginMode = mode
    }

    fun setAccountMode(mode: Int) {
        LoginTypeState.accountMode = mode
    }

    fun getFailureKind(): Int = failureKind

    fun setFailureKind(kind: Int) {
        failureKind = kind
    }

    fun getDefaultLogin(): Int = defaultLogin

    fun getDefaultLoginExtra(): String = defaultLoginExtra

    fun setDefaultLogin(login: Int, extra: String = "") {
        defaultLogin = login
        defaultLoginExtra = extra
    }
}
