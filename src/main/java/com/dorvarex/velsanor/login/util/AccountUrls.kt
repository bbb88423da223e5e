/*
 * Builds the account web page addresses used by the login flow. Each one is an https host prefix,
 * then a suffix that depends on the environment, then a fixed path. getHostSuffix picks the
 * suffix, and every URL getter formats it into its own template.
 */
package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.framework.setting.Env
import java.util.Locale
import app.env.EnvSettings

object AccountUrls {
    fun getHostSuffix(): String {
        // TEST and DEV share the same test suffix, and every other Env value gets the production
        // suffix.
        return when (EnvSettings.getEnv()) {
            Env.TEST -> "-test.account-host.example"
            Env.DEV -> "-test.account-host.example"
            else -> ".account-host.example"
        }
    }

    /**
     * 获取忘记密码
     */
    fun getForgotPasswordUrl(): String {
        return String.format(Locale.ENGLISH, "https://os-aq%s/fe/fpwdyy/index.html", getHostSuffix())
    }

    /**
     * 获取注销账号
     */
    fun getCancelAccountUrl(): String {
        return String.format(Locale.ENGLISH, "https://os-aq%s/h5/acct_off?", getHostSuffix())
    }

    /**
     * 获取三方解绑.
     */
    fun getUnbindUrl(): String {
        // This page uses the os-lgn host prefix, while every other getter here uses os-aq.
        return String.format(Locale.ENGLISH, "https://os-lgn%s/thirdlgn/unbind/index.do", getHostSuffix())
    }

    /**
     * 获取修改密码.
     */
    fun getChangePasswordUrl(): String {
        return String.format(Locale.ENGLISH, "https://os-aq%s/aq/pwd/change/index.do", getHostSuffix())
    }

    /**
     * 绑定手机页面.
     */
    fun getMobileBindUrl(): String {
        return String.format(Locale.ENGLISH, "https://os-aq%s/aq/mobile/bind/index.do", getHostSuffix())
    }

    /**
     * 设备管理页面.
     */
    fun getDeviceManageUrl(): String {
        return String.format(Locale.ENGLISH, "https://os-aq%s/h5/device-manage", getHostSuffix())
    }
}
