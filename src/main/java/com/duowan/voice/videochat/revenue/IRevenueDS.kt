/*
 * Declares the revenue data source contract for a video chat: observable cost type, live start
 * time, money and masked unlock gift data, the cost standard loaded per call, stage tips and price
 * animation streams, robot charge dialogs, and the male free voucher state. RevenuePriceComponent
 * consumes costStandard, nextStageTips, nextPriceAnimation and currentStagePrice through
 * RevenuePriceViewModel.
 */
package com.duowan.voice.videochat.revenue

import androidx.lifecycle.LiveData
import app.billing.CostTypeChangeEvent
import app.qualerex.QualeRexData
import com.duowan.voice.videochat.base.IDataSource
import com.duowan.voice.videochat.link.event.MoneyData
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import kotlinx.coroutines.flow.StateFlow

interface IRevenueDS : IDataSource {
    val costType: SafeLiveData<CostTypeChangeEvent>
    val curCostType: Int?
    val startLiveTimeData: SafeLiveData<Long>
    val moneyData: SafeLiveData<MoneyData>
    val faceMaskGiftData: SafeLiveData<VelsanorLiveplay.MaskedUnlockGift>
    val freeTime: Int
    val expireTime: Int
    fun showRobotChargeDialog(): BaseDialog?
    fun currentRobotChargeDialog(): BaseDialog?
    fun stopLiveTimer()
    val costStandard: LiveData<QualeRexData>
    /**
     * RevenuePriceComponent may read costStandard before any load has delivered a value, and it
     * tolerates null.
     */
    fun loadCostStandard(cid: Long, linker: Long)
    fun nextStageTips(): LiveData<String>
    fun nextPriceAnimation(): LiveData<String>
    /**
     * 是否是定价弹出前第一下提示
     */
    fun pricePopFirstTips(): Boolean
    fun preConnectedChargeDialog()
    /**
     * RevenuePriceComponent reads this while the link is LIVING, and uses 0 when no source is
     * present.
     */
    fun currentStagePrice(): Int
    val maleFreeVouchers: StateFlow<FindYouPrivilege.GetUserVoucherMapResp?>

    class Marker
}
