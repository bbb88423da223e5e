package com.dorvarex.velsanor.personal.userInfoCard

/** What a tap on the me tab's user card leads to; implemented by PersonalUserInfoView. */
interface IPersonalUserInfoViewClickListen {

    /** Whether the "new followers" tip shows for [followersNum] followers (and remembers the count). */
    fun checkFollowersNeedShowTip(followersNum: Long): Boolean

    fun gotoEditProfileAvatar()

    /** The avatar passed review: show it large. */
    fun clickAvatar(path: String)

    fun gotoEditProfile()

    fun gotoMeProfile()

    fun gotoFollowers()

    fun gotoFollowing()

    fun gotoFriends()

    fun clickCustomerService()

    fun gotoVip()
}
