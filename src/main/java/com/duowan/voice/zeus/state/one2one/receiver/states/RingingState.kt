package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import log.Logger

/**
 * The receiver's state while an invite rings. A ringing invite goes first to the coming factory's
 * state for it (robot and quick-match calls are answered at once); the others wait for the user.
 */
open class RingingState : LinkedState() {

    /** Hands the ringing invite to the factory's interceptor; true when it took the call over. */
    fun ringing(): Boolean {
        val builder = Callee.getInstance()?.calleeBuilder ?: return false
        // The invite's data sources are set up after this state was entered: read them as it rings.
        val links = DataSourceManager.getDataSource(ILinkDS::class.java)
        val intercepted = builder.comingFactory().createState(this, links) ?: return false
        val handled = intercepted.action(builder.info()).isSuccess
        if (handled) {
            Logger.info(description, "handled by interceptor's $intercepted")
        }
        return handled
    }
}
