/*
 * Contract for recharge retention: tab stay timing, which is started and then stopped, and dialog
 * handling.
 */
package com.dorvarex.velsanor.revenue.api.retain

interface IRechargeRetainService {

    /**
     * 计算停留时长
     */
    fun startTabStay()

    /**
     * 停止计算停留时长
     */
    fun stopTabStay()

    fun handleCloseNoFreeMsgDialog()


    fun testDialog()
}
