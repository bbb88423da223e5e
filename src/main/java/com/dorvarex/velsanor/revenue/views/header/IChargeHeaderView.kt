/*
 * Contract for charge header views that refresh their displayed balances on request.
 */
package com.dorvarex.velsanor.revenue.views.header

interface IChargeHeaderView {
    fun updateBalance()
}
