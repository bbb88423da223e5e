/*
 * Refreshes the active-dialog config for the logged-in user by logging that user id and passing it
 * to ActiveDialogUtils.refreshConfigIfStale.
 */
package com.dorvarex.velsanor.home.data.source

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils

private const val TAG = "HomeRepository"

private suspend fun fetchActiveDialogConfig() {
    val uid = AccountManager.getLoggedInUserId()
    Log2.info(TAG, "fetchActiveDialogConfig uid:$uid")
    ActiveDialogUtils.refreshConfigIfStale(uid)
}
