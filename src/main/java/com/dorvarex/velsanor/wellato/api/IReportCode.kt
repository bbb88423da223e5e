/*
 * Declares the return-code reporting contract: reportReturnCode overloads that take a
 * ReportCodeURI, a key string, or a lambda yielding a string and a URI, together with message,
 * time, code or extra text; also a matrix counter and init. The companion holds code strings and
 * event key constants.
 */
package com.dorvarex.velsanor.wellato.api

interface IReportCode {

    /**
     * Called without time or code, this reports time 0L and code "0"; callback is the last
     * parameter, so callers can pass it as a trailing lambda.
     */
    fun reportReturnCode(uri: ReportCodeURI, time: Long = 0L, code: String = "0", callback: () -> Unit)

    fun reportReturnCode(uri: ReportCodeURI, msg: String)

    fun reportReturnCode(uriProvider: () -> Pair<String, ReportCodeURI>, msg: String)

    /**
     * 主动上报点
     */
    fun reportReturnCode(key: String, msg: String)

    fun reportReturnCode(uri: ReportCodeURI, msg: String, time: Long)
    
    fun reportReturnCode(uri: ReportCodeURI, msg: String, extern: String)

    /**
     * matrix统计上报
     */
    fun reportMatrixCount(key: String, extra: String, count: Long)

    fun init()

    companion object {

        const val SUCCESS = "1000"

        // The CODE_ constants run from 1001 to 1012, and each value equals its numeric suffix.
        const val CODE_1001 = "1001"
        const val CODE_1002 = "1002"
        const val CODE_1003 = "1003"
        const val CODE_1004 = "1004"
        const val CODE_1005 = "1005"
        const val CODE_1006 = "1006"
        const val CODE_1007 = "1007"
        const val CODE_1008 = "1008"
        const val CODE_1009 = "1009"
        const val CODE_1010 = "1010"
        const val CODE_1011 = "1011"
        const val CODE_1012 = "1012"

        // Each of these keys has a value identical to its own name.
        const val AGREE_PRIVICY_DEVICE_ONLY = "AGREE_PRIVICY_DEVICE_ONLY"
        const val INSTALL_DEVICE_ONLY = "INSTALL_DEVICE_ONLY"
        const val LOGIN_DEVICE_ONLY = "LOGIN_DEVICE_ONLY"
        const val LOGIN_USB_SUCCESS_DEVICE_ONLY = "LOGIN_USB_SUCCESS_DEVICE_ONLY"
        const val LOGIN_SELF_SUCCESS_DEVICE_ONLY = "LOGIN_SELF_SUCCESS_DEVICE_ONLY"
        const val REGISTER_FAIL_SKIP_CONFIRM_INFO = "REGISTER_FAIL_SKIP_CONFIRM_INFO"
        const val REGISTER_SUCCESS_SKIP_CONFIRM_INFO_DEVICE_ONLY = "REGISTER_SUCCESS_SKIP_CONFIRM_INFO_DEVICE_ONLY"
        const val REGISTER_SHOW_THEN_REGISTER_FAIL = "REGISTER_SHOW_THEN_REGISTER_FAIL"
        const val REGISTER_SHOW_THEN_REGISTER_SUCCESS_DEVICE_ONLY = "REGISTER_SHOW_THEN_REGISTER_SUCCESS_DEVICE_ONLY"
        const val REGISTER_SHOW_DEVICE_ONLY = "REGISTER_SHOW_DEVICE_ONLY"
    }
}
