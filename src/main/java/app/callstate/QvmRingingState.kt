/*
 * Responds to an invite during ringing. It only acts when the invite's businessType passes
 * isNewVQMVideoValue. It then either stops early because the video chat service claims the invite,
 * or fires AcceptCallEvent on the callee's state machine and logs it. A null or other invite
 * returns a "not handled" failure.
 */
package app.callstate

import log.Logger
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.isNewVQMVideoValue
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import service.ServiceLocator

class QvmRingingState : CalleeBuilder.State {
    val stateName = "QvmRingingState"
    override fun action(any: Lpfm2ClientInterconnect.InviteInfo?): Result<Any> {
        return if (any != null && any.businessType.isNewVQMVideoValue()) {
            // If dialogComing returns true, the method returns success without sending any event.
            // A missing service or a false result falls through to the automatic accept.
            if (ServiceLocator.getService(IVideoChatService::class.java)?.dialogComing(any) == true) {
                return Result.success("")
            }
            Callee.getInstance()?.calleeBuilder?.stateMachine?.handleEvent(ReceiverEvent.AcceptCallEvent)
            Logger.info(
                stateName,
                "AcceptCallEvent"
            )
            Result.success("")
        } else {
            Result.failure(Exception("not handled"))
        }
    }

    override fun toString(): String {
        return "QvmRingingState:" + hashCode()
    }
}
