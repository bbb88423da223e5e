/*
 * Accepts a ringing invite whose businessType passes isRobotVideoValue by firing AcceptCallEvent
 * at once. A null or other invite returns a "not handled" failure.
 */
package app.callstate

import com.duowan.voice.videochat.api.isRobotVideoValue
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

class RobotRingingState : CalleeBuilder.State {
    override fun action(any: Lpfm2ClientInterconnect.InviteInfo?): Result<Any> {
        return if (any != null && any.businessType.isRobotVideoValue()) {
            // If any link of the Callee chain is null, no event fires, yet success is still
            // returned.
            Callee.getInstance()?.calleeBuilder?.stateMachine?.handleEvent(ReceiverEvent.AcceptCallEvent)
            Result.success("")
        } else {
            Result.failure(Exception("not handled"))
        }
    }

    override fun toString(): String {
        return "RobotRingingState:" + hashCode()
    }
}
