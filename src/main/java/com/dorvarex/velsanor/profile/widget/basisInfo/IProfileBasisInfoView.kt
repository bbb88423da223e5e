/*
 * Defines the contract for views that show a profile's basic user info.
 */
package com.dorvarex.velsanor.profile.widget.basisInfo

import com.velsanor.proto.nano.VelsanorUser.UserInfo

interface IProfileBasisInfoView {

    fun upDataUserInfo(userInfo: UserInfo)
}
