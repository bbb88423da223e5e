/*
 * Receiver link state that, on entry, reports a failed accept to the link data source with a
 * result code.
 */
package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import kotlinx.coroutines.CoroutineScope

object AcceptFailState : LinkedState() {

    override fun onEnterState(preState: IState?, scope: CoroutineScope) {
        super.onEnterState(preState, scope)
        val linkData = linkDataSource
        // Falls back to -2 when the data source, its recent invite response, the base response or
        // its code is null.
        val code =
            linkData?.recentlyReceiveInviteResp()?.baseResp?.code ?: -2
        linkDataSource?.acceptResult(code, "AcceptFailed")
    }

    override fun toString(): String {
        return "AcceptFail"
    }


}
