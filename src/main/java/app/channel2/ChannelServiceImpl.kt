/*
 * Registers an IChannelService implementation that hands each call unchanged to the ChannelTracer
 * object, so this class holds no state of its own and all channel tracing behaviour lives there.
 */
package app.channel2

import android.app.Activity
import com.dorvarex.velsanor.schemalaunch.IChannelService
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IChannelService::class)
class ChannelServiceImpl : IChannelService {
    override fun initChannelTrace(appId: String) {
        ChannelTracer.initChannelTrace(appId)
    }

    override fun handlerChannelTracer(activity: Activity) {
        ChannelTracer.handleChannelTrace(activity)
    }

    override fun getInviteCode(): String = ChannelTracer.getInviteCode()

    override fun setJumpPageFromH5(action: String) {
        ChannelTracer.handleH5Jump(action)
    }
}
