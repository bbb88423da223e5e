package com.dorvarex.velsanor.home.oldfriend.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "old online notification" config: how long an old-friend-online popup stays without any
 * action, and the wait before the next queued one shows, both in seconds.
 */
@DontProguardClass
data class OldOnlineNotificationConfig(
    var oldFriendNoActionDismiss: Int = 6,
    var oldFriendNextShowInterval: Int = 5,
)
