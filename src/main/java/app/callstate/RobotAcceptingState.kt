/*
 * Completes acceptance of an invite whose businessType passes isRobotVideoValue. In order, it
 * marks the callee connected with the shared chat params, reports a successful receiver stream
 * start to the link data source, and fires AcceptCallSucEvent. A null or other invite returns a
 * "not handled" failure.
 */
package app.callstate

import com.duowan.voice.videochat.api.isRobotVideoValue
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

class RobotAcceptingState : CalleeBuilder.State {
    override fun action(any: Lpfm2ClientInterconnect.InviteInfo?): Result<Any> {
        return if (any != null && any.businessType.isRobotVideoValue()) {
            // chatParams must be set before this runs, or `!!` throws NullPointerException out of
            // action.
            Callee.getInstance()?.connected(DataSourceManager.chatParams!!)
            DataSourceManager.getDataSource(ILinkDS::class.java)?.processReceiverStartStreamSuc()
            Callee.getInstance()?.calleeBuilder?.stateMachine?.handleEvent(
                ReceiverEvent.AcceptCallSucEvent
            )
            Result.success("")
        } else {
            Result.failure(Exception("not handled"))
        }
    }

    override fun toString(): String {
        return "RobotAcceptingState:" + hashCode()
    }
}
