/*
 * Contract through which ProfileDynamicView feeds user data and image strings to a preview view
 * and registers its click listener.
 */
package com.dorvarex.velsanor.profile.widget.dynamic

import com.velsanor.proto.nano.VelsanorUser

interface IProfileDynamicView {
    fun upUserData(userInfo: VelsanorUser.UserInfo)
    fun upDataDynamicList(data: List<String>)
    fun setProfileDynamicListen(listen: IProfileDynamicViewListen)
}
