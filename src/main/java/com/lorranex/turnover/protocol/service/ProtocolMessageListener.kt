package com.lorranex.turnover.protocol.service

import model.ProtocolMessage

/** Receives every push of the turnover servers undecoded. */
interface ProtocolMessageListener {
    fun onRecv(message: ProtocolMessage)
}
