/*
 * Keeps user info and a first-charge duration for the wallet, both taken from looked-up services.
 * fetchUserInfo stores and returns its result at once. fetchFirstChargeDuration sets its field
 * later, inside the balance callback.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import androidx.lifecycle.ViewModel
import logging.Log
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class WalletViewModel : ViewModel() {

    companion object {
        val TAG = "WalletViewModel"
    }

    var userInfo: VelsanorUser.UserInfo? = null
    var firstChargeDuration = 0L

    fun fetchUserInfo(uid: Long): VelsanorUser.UserInfo? {
        // A uid of 0 returns null without touching userInfo, so an earlier value stays in place.
        if (0L == uid) {
            Log.i(TAG, "fetchAttachUserInfo with uid = $uid.")
            return null
        }
        val userService = ServiceLocator.serviceLookup.getService(IUserService::class.java)

        userInfo = userService?.getUserInfo(uid, dataType = IUserService.DataType.ALL_INFO)
        return userInfo
    }

    fun fetchFirstChargeDuration() {
        ServiceLocator.serviceLookup.getService(IHomeService::class.java)
            ?.checkUserBalance { resp ->
                if (resp != null && resp.code == 0) {
                    Log.i(TAG, "fetchFirstChargeDuration resp = $resp.")
                    firstChargeDuration = resp.firstChargeDuration
                } else {
                    Log.i(TAG, "fetchFirstChargeDuration failed. resp = $resp.")
                }
            }
    }

}
