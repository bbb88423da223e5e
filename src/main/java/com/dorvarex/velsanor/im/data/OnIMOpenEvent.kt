/*
 * Waits five seconds, then logs the IM client state, the login state and the uids held by the IM
 * client, the account and the database.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.syroren.im.HMR
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

private suspend fun onIMOpenEvent() {
    // 延时5秒之后执行
    delay(5.toDuration(DurationUnit.SECONDS))
    val state = HMR.getState()
    val isLogin = AccountManager.isLoggedIn()
    val me = HMR.getMe()?.id
    val currentUid = AccountManager.getLoggedInUserId()
    val dbUid = IMDatabase.getCurrentId()
    Log2.info(IMDataRepository.TAG, "db info start dbUid:$dbUid me:$me $currentUid status:$state isLogin:$isLogin")
    // Statistics are printed only when the user is logged in, the state is Opened and the IM
    // identity matches the account uid. dbUid is logged but not compared.
    if (isLogin && HMR.State.Opened == state && me != null && currentUid == me) {
        IMDataRepository.printDatabaseInfo()
    }
}
