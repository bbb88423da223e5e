/*
 * Tap state for grid adapters: the clicked position and the untouched default flag.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.adapter

interface IChargeListGridAdapter {
    var currentClickPosition: Int
    val defaultSelected: Boolean
}
