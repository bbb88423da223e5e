package com.duowan.voice.videochat.link.sm.call.caller.factory

import app.log2.Log2
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.link.sm.CallPreloader
import com.duowan.voice.videochat.link.sm.call.CallerCalling
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.call.CallerBuilder
import com.duowan.voice.zeus.state.call.ICaller
import com.duowan.voice.zeus.state.call.IPreloader
import com.duowan.voice.zeus.state.call.UiLauncher

/** A call placed from a screen: the call opens the video chat screen, which shows the calling. */
class NormalCallingFactory : CallerBuilder.Calling.CallingFactory() {

    private val tag = "NormalCallingFactory"

    override fun createCalling(caller: Caller): CallerBuilder.Calling = CallerCalling(caller)

    override fun createLauncher(caller: ICaller): UiLauncher = object : UiLauncher {
        override fun launch(): Result<Any> {
            val params = caller.builder().chatParams
                ?: return Result.failure(IllegalStateException("no chat params"))
            Log2.info(tag, "new 1v1 start NormalCallingFactory")
            return if (VideoChatActivity.start(params)) Result.success("")
            else Result.failure(Exception("caller startActivity failed"))
        }

        override fun toString(): String = "Activity"
    }

    override fun createPreloader(caller: ICaller): IPreloader = CallPreloader()
}
