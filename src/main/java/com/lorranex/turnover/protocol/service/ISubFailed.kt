package com.lorranex.turnover.protocol.service

/** A group subscription failed with the transport's code ([code], [codeDesc]) and its description. */
interface ISubFailed {
    fun onCallback(callId: Long, code: Int, codeDesc: String?, desc: String?)
}
