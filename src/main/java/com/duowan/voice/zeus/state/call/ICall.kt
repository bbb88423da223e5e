/*
 * Declares what caller and callee sides of a call share: observable state, a timer flow, coroutine
 * jobs stored under string keys, connecting and connected steps, cancel and terminate, and tagged
 * reporting and cost text. CallState only tells idle from active. Reason pairs a numeric code with
 * a text and an optional extra value, and offers fixed cases plus data classes whose code and text
 * can be overridden.
 */
package com.duowan.voice.zeus.state.call

import com.duowan.voice.videochat.api.ChatParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ICall {

    fun currentState(): Flow<Any>?

    fun createTime(): Long

    fun job(key: String): Job?

    fun job(key: String, job: Job)

    fun cancelJob(key: String)

    fun connecting(chatParams: ChatParams)

    fun connected(chatParams: ChatParams)

    fun cancel(reason: Reason?)

    fun terminate()

    fun timer(): StateFlow<Pair<Long, Long>>

    fun callState(): CallState

    fun callState(state: CallState)

    fun report(tag: String, fromUser: Boolean = false)

    fun cost(tag: String?): String

    sealed class CallState {
        object Idle : CallState()
        object Active : CallState()
    }

    /**
     * toString is spelled out because Reason is not a data class; the data-class subclasses such
     * as Cancel and Other generate their own toString, which prints their own fields instead.
     */
    sealed class Reason(val code: Int, val reason: String, val extend: Any? = null) {

        override fun toString(): String {
            return "Reason(code=$code, reason='$reason', extend=$extend)"
        }

        object Default : Reason(0, "default")

        data class Cancel(
            val ret: Int = 1100000,
            val message: String = "cancel manually"
        ) : Reason(ret, message)

        object Timeout : Reason(1130005, "timeout")

        object RefusedByOther : Reason(1130002, "refused by other")

        object BalanceNotEnough : Reason(1100050, "Balance not enough")


        data class CanceledBy(
            val ret: Int = 1130009,
            val message: String = "canceled by other"
        ) : Reason(ret, message)

        data class Other(val ret: Int, val message: String) : Reason(ret, message)
    }

    companion object Companion
}
