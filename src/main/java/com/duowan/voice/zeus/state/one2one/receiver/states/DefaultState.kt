/*
 * Receiver link state whose only own behaviour is its printed name.
 */
package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.zeus.state.one2one.receiver.LinkedState

object DefaultState : LinkedState() {

    override fun toString(): String {
        return "Default"
    }

}
