package com.duowan.voice.videochat.link.sm.call.caller.factory

import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.link.sm.CallPreloader
import com.duowan.voice.videochat.link.sm.call.DialogCalling
import com.duowan.voice.videochat.link.view.call.MatchMakingCallerDialog
import com.duowan.voice.videochat.link.view.call.QvmFemaleCallerDialog
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.call.CallerBuilder
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.call.ICaller
import com.duowan.voice.zeus.state.call.IPreloader
import com.duowan.voice.zeus.state.call.LaunchDialog
import com.duowan.voice.zeus.state.call.UiLauncher
import com.norvino.queue.queue.VDialog

/**
 * A call placed over the current screen (matchmaking, quick match with an active choice): the
 * calling shows in a dialog; the chat screen opens once the call connects.
 */
class DialogCallingFactory : CallerBuilder.Calling.CallingFactory() {

    /** Matchmaking calls ring in their own dialog; the other dialog calls in the quick-match one. */
    private val dialogFetcher = object : DialogViewFetcher {
        override fun dialog(chatParams: ChatParams): Class<out VDialog> =
            if (chatParams.businessType.isMatchMaking()) MatchMakingCallerDialog::class.java
            else QvmFemaleCallerDialog::class.java
    }

    override fun createCalling(caller: Caller): CallerBuilder.Calling = DialogCalling(caller)

    override fun createLauncher(caller: ICaller): UiLauncher {
        val params = caller.builder().chatParams
            ?: return object : UiLauncher {
                override fun launch(): Result<Any> = Result.failure(IllegalStateException("no chat params"))
            }
        // The dialog could not be shown: the call ends.
        return LaunchDialog(dialogFetcher, params) { caller.cancel(ICall.Reason.Other(1130003, "dialog failed")) }
    }

    override fun createPreloader(caller: ICaller): IPreloader = CallPreloader()
}
