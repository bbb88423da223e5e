/*
 * Declares the app-update service contract: initialisation, automatic, manual or typed update
 * checks, install prompting, version and icon queries, configuration through UpdateConfig, and
 * foreground notifications.
 */
package com.dorvarex.velsanor.update.api

import android.content.Context
import app.update.config.UpdateConfig

interface IUpdateService {
    fun init(): Boolean

    fun checkForUpdateAuto(context: Context)
    fun checkForUpdateManaul(context: Context)
    fun checkForUpdate(context: Context, type: Int)

    fun showInstallDialogNeed()
    fun getAppIcon(): Int?
    fun getNewVersion(): String?
    fun getAppUpdateHintVersion(): String?

    fun setUpdateConfig(config: UpdateConfig)
    fun updateOnLoginPage(context: Context)
    fun onForeground(isForegound: Boolean)
}
