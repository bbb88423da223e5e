package com.lorranex.turnover.protocol

import rpc.ProtocolError

/** The failure half of a turnover protocol call: the error and the exception behind it, if any. */
interface IFail {
    fun onFail(error: ProtocolError, e: Exception?)
}
