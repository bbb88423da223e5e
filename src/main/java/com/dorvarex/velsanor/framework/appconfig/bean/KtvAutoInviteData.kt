package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "ktv_auto_invite_timeout" config: whether a KTV room invites a listener to the mic by
 * itself ([able]) and after how many milliseconds ([timeout]).
 */
@DontProguardClass
data class KtvAutoInviteData(
    val able: Boolean? = null,
    val timeout: Long? = null
)
