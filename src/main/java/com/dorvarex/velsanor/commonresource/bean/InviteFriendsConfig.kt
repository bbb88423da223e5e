/*
 * Invite-friends settings; both show flags default to false and both texts to empty strings.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InviteFriendsConfig(
    val showInviteFriendsButton: Boolean = false,
    val inviteFriendsText: String = "",
    val inviteFriendsTips: String = "",
    val showInviteCodeEditText: Boolean = false
)
