/*
 * Receives the three outcomes of a Play billing connection attempt: timeout, disconnect, or a
 * setup code.
 */
package com.lorranex.turnover.abroad.pay.torlevel

interface IBillingClientConnectCallback {
    fun onTimeOut()
    fun onDisconnected()
    fun onSetupFinished(code: Int, message: String)
}
