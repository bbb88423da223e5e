/*
 * Accepts the result of a clear request and discards it; failures are ignored as well.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.commonresource.callback.IDataCallback

class PayUIServiceClearHangPayDataCallback : IDataCallback<Any> {
    override fun onDataLoaded(data: Any) {
        // A payload that is not a Boolean throws ClassCastException at this cast.
        handleClearResult(data as Boolean)
    }

    override fun onDataNotAvailable(error: Int, desc: String) {
    }

    // The clear result is not used.
    fun handleClearResult(succ: Boolean) {
    }

}
