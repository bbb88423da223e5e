/*
 * Defines the closed set of events that drive the caller state machine. Because the class is
 * sealed, a `when` over CallerEvent can cover every subtype. Each subtype overrides toString with
 * a fixed label, so logs show only the kind of event and never its payload, such as a reason or
 * code.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.core.IStateEvent

/**
 * Events driving the caller state machine.
 */
sealed class CallerEvent : IStateEvent {

    /**
     * A singleton, so every InitialEvent matches the InitialEvent class matcher; TerminateState
     * uses it to move to InitialedState.
     */
    object InitialEvent : CallerEvent() {
        override fun toString(): String {
            return "InitialEvent"
        }
    }

    /**
     * A plain class, not a data class: two instances are compared by identity, so they are never
     * equal.
     */
    class ConnectingEvent : CallerEvent() {
        override fun toString(): String {
            return "ConnectingEvent"
        }
    }

    /**
     * Data class, so two failures are equal when their reasons are equal; reason defaults to null
     * and is left out of toString.
     */
    data class ConnectingFailedEvent(val reason: Any? = null) : CallerEvent()  {
        override fun toString(): String {
            return "ConnectingFailedEvent"
        }
    }

    data class ConnectingSuspendEvent(val reason: Any? = null) : CallerEvent()  {
        override fun toString(): String {
            return "ConnectingSuspendEvent"
        }
    }

    /**
     * Its label is the shorter ConnectingSucEvent, and that is what logs show.
     */
    object ConnectingSuccessEvent : CallerEvent() {
        override fun toString(): String {
            return "ConnectingSucEvent"
        }
    }

    object ConnectedEvent : CallerEvent() {
        override fun toString(): String {
            return "ConnectedEvent"
        }
    }

    object CallRetryEvent : CallerEvent() {
        override fun toString(): String {
            return "CallRetryEvent"
        }
    }

    /**
     * toString prints neither code nor finishActivity; finishActivity defaults to false.
     */
    class TerminateEvent(val code: Int, val finishActivity: Boolean = false) : CallerEvent() {
        override fun toString(): String {
            return "TerminateEvent"
        }
    }


    /** The called user accepted the invite. */
    object RemoteAcceptEvent : CallerEvent() {
        override fun toString(): String {
            return "RemoteAcceptEvent"
        }
    }

    /** The called user refused the invite, for [reason]. */
    class RemoteRefuseEvent(val reason: ICall.Reason) : CallerEvent() {
        override fun toString(): String {
            return "RemoteRefuseEvent"
        }
    }
}
