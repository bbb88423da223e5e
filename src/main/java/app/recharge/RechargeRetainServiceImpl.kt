/*
 * Registered as the IRechargeRetainService implementation, each override forwards straight to
 * RechargeRetainHelper for tab-stay timing or to RechargeRetainManager for dialog work, holding no
 * state itself.
 */
package app.recharge

import com.dorvarex.velsanor.revenue.api.retain.IRechargeRetainService
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainHelper
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager

import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IRechargeRetainService::class)
class RechargeRetainServiceImpl: IRechargeRetainService {

    /**
     * 开始页面停留计时
     */
    override fun startTabStay() {
        RechargeRetainHelper.startTabStay()
    }

    override fun stopTabStay() {
        RechargeRetainHelper.stopTabStay()
    }

    override fun handleCloseNoFreeMsgDialog() {
        RechargeRetainManager.handleCloseNoFreeMsgDialog()
    }

    /**
     * Uses a fixed argument of 10 instead of one from the caller.
     */
    override fun testDialog() {
        RechargeRetainManager.getRechargeRetainPopUpInfo(10)
    }

    companion object
}
