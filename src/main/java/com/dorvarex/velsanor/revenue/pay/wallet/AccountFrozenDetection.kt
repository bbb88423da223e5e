/*
 * Checks whether the user's diamond and gold accounts are frozen and reports the result through
 * the shared listener field, which must be set before calling detection(). detection() fetches the
 * account response from the pay UI service and picks out accounts by type. It then calls at most
 * one listener method and returns, so with no listener every result is silently dropped.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import account.AccountItem
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import service.ServiceLocator

object AccountFrozenDetection {

    var listener: OnDetectionListener? = null

    suspend fun detection() {
        val iPayUiService = ServiceLocator.getService(IPayUIService::class.java)
        if(iPayUiService == null) {
            listener?.onError("无法获取IPayUIService服务")
            return
        }

        val accountResponse = iPayUiService.getUserAccount()
        if(accountResponse == null) {
            listener?.onError("没有返回值")
            return
        }

        // Each slot takes the first item with a matching accountType. Any later duplicates are
        // ignored, and a missing type leaves the slot null.
        val revenueDetailInfo = with(accountResponse) {
            RevenueDetailInfo(
                diamondInfo = accountList.firstOrNull { it.accountType == 101},
                freeDiamondInfo = accountList.firstOrNull { it.accountType == 81},
                goldInfo = accountList.firstOrNull { it.accountType == 102},
                minAmountLimit = minAmountLimit
            )
        }

        // This error fires only when both accounts are absent. If just one is present, the missing
        // one counts as not frozen, because isFrozen returns false for null.
        if(revenueDetailInfo.goldInfo == null && revenueDetailInfo.diamondInfo == null) {
            listener?.onError("请求成功了，但是没有返回值")
            return
        }

        val isDiamondFrozen = isFrozen(revenueDetailInfo.diamondInfo)
        val isGoldFrozen = isFrozen(revenueDetailInfo.goldInfo)
        // The combined check must come before the single checks. Otherwise FROZEN_CODE_ALL would
        // never be reported.
        if(isDiamondFrozen && isGoldFrozen) {
            listener?.onFrozen(OnDetectionListener.FROZEN_CODE_ALL)
            return
        }

        if(isDiamondFrozen) {
            listener?.onFrozen(OnDetectionListener.FROZEN_CODE_DIAMOND)
            return
        }

        if(isGoldFrozen) {
            listener?.onFrozen(OnDetectionListener.FROZEN_CODE_GOLD)
            return
        }

        listener?.onNormal()
    }

    /**
     * A null item or any status other than 1 gives false.
     */
    private fun isFrozen(accountItem: AccountItem?) = accountItem?.status == 1

    interface OnDetectionListener {
        fun onError(msg: String?)
        fun onFrozen(frozenCode: Int)
        fun onNormal()

        companion object {
            const val FROZEN_CODE_ALL = 10002
            const val FROZEN_CODE_DIAMOND = 10000
            const val FROZEN_CODE_GOLD = 10001
        }
    }

    private data class RevenueDetailInfo(
        val diamondInfo: AccountItem?,
        val freeDiamondInfo: AccountItem?,

        val goldInfo: AccountItem?,
        val minAmountLimit: Long,
    )
}
