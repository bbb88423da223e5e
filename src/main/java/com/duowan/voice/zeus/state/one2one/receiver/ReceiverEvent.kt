package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.call.ICallee
import com.duowan.voice.zeus.state.core.IStateEvent

/**
 * Events driving the one-to-one receiver state machine.
 */
sealed class ReceiverEvent : IStateEvent {
    object InitialEvent : ReceiverEvent() {
        override fun toString(): String {
            return "InitialEvent"
        }
    }

    class RingingEvent(val chatParams: ChatParams, val callee: ICallee) : ReceiverEvent() {
        /**
         * Leaves out chatParams and callee, so logs show only the event name.
         */
        override fun toString(): String {
            return "RingingEvent"
        }

        /**
         * Two separate RingingEvents are equal when both chatParams and callee are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RingingEvent) return false

            if (chatParams != other.chatParams) return false
            if (callee != other.callee) return false

            return true
        }

        /**
         * Uses the same two fields as equals, giving 31 * chatParams.hashCode() +
         * callee.hashCode().
         */
        override fun hashCode(): Int {
            var result = chatParams.hashCode()
            result = 31 * result + callee.hashCode()
            return result
        }
    }

    object AcceptSuspendEvent : ReceiverEvent() {
        override fun toString(): String {
            return "AcceptSuspendEvent"
        }
    }

    object AcceptCallEvent : ReceiverEvent() {
        override fun toString(): String {
            return "AcceptCallEvent"
        }
    }

    object AcceptCallSucEvent : ReceiverEvent() {
        override fun toString(): String {
            return "AcceptCallSucEvent"
        }
    }

    /**
     * reason is null when none is given. With no equals override, two instances are equal only if
     * they are the same object.
     */
    class RefuseCallEvent(val reason: ICall.Reason? = null) : ReceiverEvent() {
        override fun toString(): String {
            return "RefuseCallEvent"
        }
    }

    object AcceptCallFailEvent : ReceiverEvent() {
        override fun toString(): String {
            return "AcceptCallFailEvent"
        }
    }

    object ReAcceptCallEvent : ReceiverEvent() {
        override fun toString(): String {
            return "ReAcceptCallEvent"
        }
    }

    /**
     * Unlike RingingEvent, this compares by identity, and toString leaves out code. [finishActivity]:
     * the call screen closes.
     */
    class TerminateEvent(val code : Int, val finishActivity: Boolean = false) : ReceiverEvent() {
        override fun toString(): String {
            return "TerminateEvent"
        }
    }
}
