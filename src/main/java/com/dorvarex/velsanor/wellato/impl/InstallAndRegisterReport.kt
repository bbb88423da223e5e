/*
 * Records install and sign-up funnel events for a new device, and reports most event codes at most
 * once. reportDeviceOnly maps an event code to one of the persisted Boolean flags below. It sets
 * that flag, and only on that first change does it forward the code to the IWellato service.
 * INSTALL_DEVICE_ONLY must arrive first: it is the only path that sets newDevice, and every other
 * code is ignored until newDevice is true. The flags live in a lazily created key-value store, and
 * each property caches its value in memory after the first read.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import log.Logger
import service.AxisService

object InstallAndRegisterReport {
    /**
     * Opened on first access under its own name, apart from the default store that holds the
     * install marker read in reportDeviceOnly.
     */
    val store: KvStore by lazy { MMKVFetcher.getProxy("InstallAndRegisterReport", 0) }

    /**
     * The getter loads the persisted value, defaulting to false, only while the cached field is
     * null. The setter persists only non-null values, so assigning null leaves storage unchanged
     * and just makes the next read reload it. The other flags below follow the same pattern.
     */
    var newDevice: Boolean? = null
    //是否是新设备
    get() {
        if (field == null) {
            field = store.getBoolean("isNewDevice", false)
        }
        return field
    }
        set(b) {
            if (b != null) {
                store.putBoolean("isNewDevice", b)
            }
            field = b
        }

    var agreePrivicy: Boolean? = null
        //同意隐私协议
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportAgreePrivicy", false)
            }
            return field
        }
        set(b) {
            if (b != null) {
                store.putBoolean("hasReportAgreePrivicy", b)
            }
            field = b
        }

    var registerShow: Boolean? = null
        //注册弹窗显示
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportRegisterShow", false)
            }
            return field
        }
        set(b) {
            if (b != null) {
                store.putBoolean("hasReportRegisterShow", b)
            }
            field = b
        }

    var registerSuccess: Boolean? = null
        //注册成功
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportRegisterSuccess", false)
            }
            return field
        }
        set(b) {
            if (b != null) {
                store.putBoolean("hasReportRegisterSuccess", b)
            }
            field = b
        }

    var loginSelfSuccess: Boolean? = null
        // 自有账号登录成功
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportLoginSelfSuccess", false)
            }
            return field
        }
        set(b) {
            if (b != null) {
                store.putBoolean("hasReportLoginSelfSuccess", b)
            }
            field = b
        }

    var loginUdbSuccess: Boolean? = null
        // udb登录成功
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportLoginUDBSuccess", false)
            }
            return field
        }
        set(loginUdbSuccess) {
            if (loginUdbSuccess != null) {
                store.putBoolean("hasReportLoginUDBSuccess", loginUdbSuccess)
            }

            field = loginUdbSuccess
        }

    var login: Boolean? = null
        //登录
        get() {
            if (field == null) {
                field = store.getBoolean("hasReportLogin", false)
            }
            return field
        }
        set(b) {
            if (b != null) {
                store.putBoolean("hasReportLogin", b)
            }
            field = b
        }

    var TAG = "InstallAndRegisterReport"

    fun reportDeviceOnly(code: String) {
        // Stays false for unknown codes and for repeated one-shot codes, so those calls are only
        // logged.
        var needReport = false
        when (code) {
            "INSTALL_DEVICE_ONLY" -> {
                // The marker defaults to true, so only the first call on this storage passes.
                // Clearing it at once makes later INSTALL_DEVICE_ONLY calls no-ops, while
                // newDevice stays persisted as true for every later event.
                if (MMKVFetcher.getDefaultProxy().getBoolean("is_new_install_device", true)) {
                    MMKVFetcher.getDefaultProxy().putBoolean("is_new_install_device", false)
                    newDevice = true
                    needReport = true
                }
            }

            "AGREE_PRIVICY_DEVICE_ONLY" -> {
                // Because the check is == true, events that arrive before the install event meet
                // the false default and are dropped rather than queued.
                if (newDevice == true) {
                    // The flag is set before the report is sent, so a second call with the same
                    // code finds true and skips reporting.
                    if (agreePrivicy == false) {
                        agreePrivicy = true
                        needReport = true
                    }
                }
            }

            "REGISTER_SHOW_DEVICE_ONLY" -> {
                if (newDevice == true) {
                    if (registerShow == false) {
                        registerShow = true
                        needReport = true
                    }
                }
            }
            "LOGIN_SELF_SUCCESS_DEVICE_ONLY" -> {
                if (newDevice == true) {
                    if (loginSelfSuccess == false) {
                        loginSelfSuccess = true
                        needReport = true
                    }
                }
            }

            "REGISTER_SHOW_THEN_REGISTER_SUCCESS_DEVICE_ONLY" -> {
                if (newDevice == true) {
                    // This flag is shared with REGISTER_SUCCESS_SKIP_CONFIRM_INFO_DEVICE_ONLY.
                    // Whichever of the two codes comes first is reported, and the other then finds
                    // registerSuccess true and is not.
                    if (registerSuccess == false) {
                        registerSuccess = true
                        needReport = true
                    }
                }
            }
            "REGISTER_SHOW_THEN_REGISTER_FAIL" -> {
                // Failure codes keep no flag, so every call on a new device is reported; for
                // example, three failures produce three reports.
                if (newDevice == true) {
                    needReport = true
                }
            }
            "REGISTER_SUCCESS_SKIP_CONFIRM_INFO_DEVICE_ONLY" -> {
                if (newDevice == true) {
                    if (registerSuccess == false) {
                        registerSuccess = true
                        needReport = true
                    }
                }
            }
            "REGISTER_FAIL_SKIP_CONFIRM_INFO" -> {
                if (newDevice == true) {
                    needReport = true
                }
            }
            "LOGIN_USB_SUCCESS_DEVICE_ONLY" -> {
                if (newDevice == true) {
                    if (loginUdbSuccess == false) {
                        loginUdbSuccess = true
                        needReport = true
                    }
                }
            }
            "LOGIN_DEVICE_ONLY" -> {
                if (newDevice == true) {
                    if (login == false) {
                        login = true
                        needReport = true
                    }
                }
            }
        }
        // Logged on every call, ignored and unknown codes included, with the decision and the
        // code.
        Logger.info(TAG, "reportDeviceOnly needReport:$needReport $code")
        if (needReport) {
            // The flag is already persisted at this point. If the IWellato service is missing, the
            // report is dropped and never retried.
            AxisService.getService(IWellato::class.java)?.apply {
                // Sends the incoming code string itself with the INSTALL_REGISTER uri and an empty
                // map; the numeric arguments are the same for every code.
                reportReturnCode(
                    50626,
                    ReportCodeURI.INSTALL_REGISTER.uri,
                    0,
                    code,
                    emptyMap(),
                )
            }
        }
    }

}
