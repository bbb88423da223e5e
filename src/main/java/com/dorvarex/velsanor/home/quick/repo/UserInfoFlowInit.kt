/*
 * Supplies the initial user-info state flow: each call builds a new MutableStateFlow seeded with
 * the current user info, or a blank UserInfo when none is available.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.flow.MutableStateFlow
import service.ServiceLocator

object UserInfoFlowInit : () -> MutableStateFlow<VelsanorUser.UserInfo> {

    override fun invoke(): MutableStateFlow<VelsanorUser.UserInfo> {
        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?:VelsanorUser.UserInfo()
        return MutableStateFlow(userInfo)
    }

}
