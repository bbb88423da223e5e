/*
 * Declares the upgrade contract: a progress dialog, install-event listener subscribe and
 * unsubscribe, and a pre-install hook.
 */
package com.dorvarex.velsanor.login

import android.content.Context

/**
 * App版本升级Service
 */
interface IAppUpgradeService {
    // 打开升级进度框
    fun showUpgradeProgressDialog(context: Context, isForceUpgrade: Boolean)
    fun subscribeInstallEvent(installEventListener: AppInstallEventListener)
    fun unSubscribeInstallEvent()
    fun beforeInstall()
}
