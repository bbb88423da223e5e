package com.lorranex.turnover.protocol.service

/** A group subscription succeeded. */
interface ISubSuccess {
    fun onCallback(callId: Long, desc: String?)
}
