/*
 * Contract for a profile user-info layout: the host forwards pause, resume and release, sets a
 * click listener, and pushes user, guard and short-video data.
 */
package com.dorvarex.velsanor.profile.widget.userinfoview

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.widget.GuardInfo2

interface IProfileUserInfoView {
    fun release()

    fun onPause()

    fun onResume()

    fun setProfileUserInfoViewListen(profileUserInfoViewListen: IProfileUserInfoViewListen )

    fun upDataUserInfo(userInfo: VelsanorUser.UserInfo)

    fun upDataGuardInfo(guardInfo2: GuardInfo2?)

    fun upDataShortVideo(videoList:List<String>)

}
