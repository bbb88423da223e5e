package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.zeus.state.one2one.receiver.LinkedState

/** The call was answered and the media is up: the chat runs until a terminate event. */
object AcceptSuc : LinkedState() {
    override fun toString(): String {
        return "AcceptSuc"
    }
}
