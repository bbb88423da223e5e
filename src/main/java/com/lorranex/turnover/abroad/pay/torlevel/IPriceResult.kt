/*
 * Delivers price lookups as RealPrice entries along with the billing code and message.
 */
package com.lorranex.turnover.abroad.pay.torlevel

interface IPriceResult {
    fun onResult(code: Int, message: String?, list: List<RealPrice>?)
}
