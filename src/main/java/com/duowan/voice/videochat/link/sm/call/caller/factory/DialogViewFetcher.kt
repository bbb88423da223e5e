package com.duowan.voice.videochat.link.sm.call.caller.factory

import com.duowan.voice.videochat.api.ChatParams
import com.norvino.queue.queue.VDialog

/** Picks the dialog a call shows in, from the call's parameters. */
interface DialogViewFetcher {
    fun dialog(chatParams: ChatParams): Class<out VDialog>
}
