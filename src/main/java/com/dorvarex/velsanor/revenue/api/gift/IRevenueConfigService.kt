/*
 * Contract for revenue configuration: an init step, queries for a display flag, the last charge
 * result code, a currency symbol and confession gift types, and a large-consumption dialog.
 */
package com.dorvarex.velsanor.revenue.api.gift

interface IRevenueConfigService {
    /**
     * 配置初始化
     */
     fun init()

    /**
     * @return 是否显示活动虚拟币充值折叠入口
     */
    fun showActivityDiamonds() : Boolean?

    /**
     * @return 充值后状态返回码
     */
    fun lastChargeResultCode() : Int

    fun getSrcCurrencySymbol() : String?

    /**
     * @param content 大额消费弹窗提示内容
     */
    fun showLargeConsumeDialog(content: String)

    fun isConfessionGift(giftType: Int) : Boolean

    fun isAdvancedConfessionGift(giftType: Int?) : Boolean
}
