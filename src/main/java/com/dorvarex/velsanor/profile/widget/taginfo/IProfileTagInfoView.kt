/*
 * Contract through which a profile tag view receives user info to display.
 */
package com.dorvarex.velsanor.profile.widget.taginfo

import com.velsanor.proto.nano.VelsanorUser

interface IProfileTagInfoView {
    fun upDataUserInfo(userInfo: VelsanorUser.UserInfo)
}
