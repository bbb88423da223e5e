package app.channel2

import android.app.Activity

// Channel tracing is a no-op in this build
object ChannelTracer {
    /**
     * Every member does nothing; getInviteCode always returns an empty string.
     */
    fun initChannelTrace(appId: String) {}
    fun handleChannelTrace(activity: Activity) {}
    fun getInviteCode(): String { return "" }
    fun handleH5Jump(action: String) {}
}
