package com.dorvarex.velsanor.revenue.api.charge

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.lorranex.turnover.abroad.pay.torlevel.GpProductDetails
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.velsanor.proto.nano.VelsanorRevenue
import currency.UserAccountResp
import kotlinx.coroutines.flow.StateFlow
import trace.TraceInfo

/**
 * Recharge and payment UI: the charge dialogs and pages, the pay flows, the account balance and
 * the recharge configuration.
 */
interface IPayUIService {
    fun init()

    fun isInit(): Boolean

    fun getRechargeConfigLiveData(): LiveData<VelsanorRevenue.GetRechargeGuideResp>

    /** The cached recharge configuration; [needUpdate] (or no cache) also reloads it. */
    fun getRechargeConfig(needUpdate: Boolean? = false): VelsanorRevenue.GetRechargeGuideResp?

    fun refreshRechargeConfigDelay()

    fun getChargeConfigCode(): Int

    fun addInterceptCallback(callback: IPayCallback<String>)

    fun removeInterceptCallback(callback: IPayCallback<String>)

    fun onChargeListAttach()

    fun onChargeListDetach()

    fun isShowingChargingList(): Boolean

    fun isInPayProcess(): Boolean

    fun isInIncomeActivity(): Boolean

    fun isInWalletActivity(): Boolean

    fun onWalletActivityResume()

    fun getVipProductInfo(): ProductInfo?

    fun isVipProductSubscribe(): Boolean

    fun vipProductPriceStr(): String

    fun getUserAccountLiveData(): LiveData<UserAccountResp>

    suspend fun getUserAccount(): UserAccountResp?

    fun getDiamondAccountStateFlow(): StateFlow<Long>

    fun getRevenueTraceId(): String

    fun generateRevenueTraceId(): String

    fun reportPayDialogCancel(result: Int)

    fun reportChargeSucceed(result: Int)

    fun reportRevenueEvent(traceInfo: TraceInfo)

    fun reportRevenueEventOnPayStatus(
        isChinaPay: Boolean,
        type: String,
        purchasestatus: PurchaseStatus,
        payCallBackBean: PayCallBackBean?,
        traceId: String?,
        appOrderId: String? = null
    )

    fun reportPendingReportOrder(context: Context, orderId: String)

    fun paidNoReportSwitch(isReport: Boolean)

    fun quickCharge(activity: Activity?, callback: IPayCallback<String>?)

    fun payForTargetPrice(
        activity: Activity?,
        targetPrice: Int,
        callback: IPayCallback<String>?,
        paySource: IPaySource
    )

    fun clearHangPayJob()

    /** Shows the recharge dialog; returns it, or null when none was shown. */
    fun showChargeDialog(
        activity: Activity?,
        callback: IPayCallback<String>? = null,
        showMoneyTips: Boolean? = false,
        cancelCallback: (() -> Unit)? = null,
        preHandlerCancelCallback: (() -> Boolean)? = null,
        attachUid: Long? = 0L,
        params: MutableMap<String, String>? = null,
        source: IPaySource = IPaySource.EMPTY,
        showGiftDialogCallback: Runnable? = null,
        chargeRetainRefuseCallback: (() -> Unit)? = null,
        chargeRetainAcceptCallback: (() -> Boolean)? = null
    ): BaseDialog?

    fun showFlippedChatPayDialog(activity: Activity, firstOpen: Boolean, callback: IPayCallback<String>?)

    fun showChargeRetain(): Boolean

    fun payAndVipSubscript(
        activity: Activity,
        payType: PayType,
        info: ProductInfo,
        chargeSource: ChargeSource,
        paySource: IPaySource,
        callback: IPayCallback<String>
    )

    fun pay(
        activity: Activity,
        payType: PayType,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>?,
        expandMap: Map<String, Any>? = null,
        reportType: String = "",
        checkInitBlock: (() -> Unit)? = null,
        paySource: IPaySource = IPaySource.EMPTY
    )

    /** Pays an order the server made (H5 / agency pay). */
    fun requestPay(
        act: Activity,
        payType: PayType,
        payUrl: String?,
        appOrderId: String?,
        expand: String?,
        callback: IPayCallback<PurchaseInfo>?
    )

    /** Lets the H5 recharge page handle the product; false when it doesn't. */
    fun handleH5Charge(activity: Activity, it: ProductInfo, vip: Int): Boolean

    fun getAgencyPayUrl(): String?

    fun getAgencyPayPopup(): String?

    fun getVipItemList(result: ITurnOverResult<ProductListResult>)

    fun getProductItemList(callback: ITurnOverResult<ProductListResult>)

    fun queryRealPrice(
        idList: List<String>,
        isSubs: Boolean? = null,
        action: (Int, String, List<GpProductDetails>?) -> Unit
    )

    fun toChargePage(context: Context?, bundle: Bundle? = null)

    fun toIncomePage(context: Context?)

    fun toWallActivity(context: Context?, type: Int, source: IPaySource)

    suspend fun getGoldDrawEntrance(): Boolean?
}
