package com.dorvarex.velsanor.schemalaunch

import android.app.Activity

/**
 * Install-channel tracing: attribution of the install source, the invite code it carried and
 * the page an H5 link asked to open.
 */
interface IChannelService {
    fun initChannelTrace(appId: String)

    fun handlerChannelTracer(activity: Activity)

    fun getInviteCode(): String

    fun setJumpPageFromH5(action: String)
}
