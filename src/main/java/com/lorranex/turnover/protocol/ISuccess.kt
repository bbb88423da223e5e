package com.lorranex.turnover.protocol

import rpc.ProtocolResult

/** The success half of a turnover protocol call: the decoded reply and its result headers. */
interface ISuccess<out T> {
    fun onSuccess(response: ProtocolResult<@UnsafeVariance T>)
}
