package com.lorranex.turnover.protocol.service

import rpc.ProtocolError
import rpc.ProtocolResult

/**
 * What an IProtocolSender needs to answer one request: [get] gives a fresh empty reply message
 * for the reply bytes to be decoded into, then exactly one of onProtocolSuccess and
 * onProtocolFail is called.
 */
interface IProtocolCallback<T> {
    fun get(): T

    fun onProtocolSuccess(result: ProtocolResult<T>)

    fun onProtocolFail(error: ProtocolError, e: Exception?)
}
