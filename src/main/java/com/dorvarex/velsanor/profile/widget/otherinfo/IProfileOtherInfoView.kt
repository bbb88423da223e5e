/*
 * Contract for profile info layouts that redraw themselves from given user info.
 */
package com.dorvarex.velsanor.profile.widget.otherinfo

import com.velsanor.proto.nano.VelsanorUser

interface IProfileOtherInfoView {
    fun updateData(userInfo: VelsanorUser.UserInfo)
}
