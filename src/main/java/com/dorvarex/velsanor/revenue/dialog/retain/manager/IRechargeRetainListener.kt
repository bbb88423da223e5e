/*
 * Callback contract with one hook, onBackAction, which implementers supply to handle a back
 * action.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.manager

interface IRechargeRetainListener {

    fun onBackAction()

}
