package com.dorvarex.velsanor.revenue.api

import android.app.Activity
import android.content.Context
import com.dorvarex.velsanor.revenue.api.events.PendingReportData
import com.lorranex.turnover.abroad.pay.torlevel.GpProductDetails
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PurchaseInfo

/**
 * The two requestPay overloads differ in argument order, because uid and productId are swapped.
 * The first takes currency type, used channel and subscribe flags and a nullable isSetAccountId.
 * The second takes a channel id string and a non-null isSetAccountId. Check the argument order
 * when switching between them.
 */
interface IVelsaNorPayMethod {

    /**
     * 添加订单异步上报监听
     * @param context 上下文
     * @param onPendingReport 有未上报的订单时的回调
     */
    fun addPendingReportListener(context: Context, onPendingReport: ((PendingReportData) -> Unit)?, onPendingError: ((String) -> Unit)?)

    /**
     * 清除pending支付环节任务
     * @param activity 要清除的当前上下文
     */
    fun clearHangPayJob(activity: Activity, deleteTimer: Int)

    /**
     * 查询该设备是否支持微信支付
     */
    fun isWechatPaySupported(act: Activity): Boolean

    fun paidNoReportSwitch(paidSuccess: Boolean)

    /**
     * 上报已挂起、未上报的充值订单
     * @param context 上下文
     */
    fun reportPendingReportOrder(context: Context, pendingOrderId: String)

    /**
     * @param productId 充值商品ID
     * @param currencyType 货币类型
     */
    fun requestPay(
        act: Activity?,
        uid: Long,
        productId: String?,
        payload: String?,
        isSetAccountId: Boolean?,
        orderId: String?,
        expand: String?,
        currencyType:Int,
        usedChannel:Int,
        subscribe:Int,
        callback: IPayCallback<PurchaseInfo>?
    )

    /**
     * @param productId 充值商品ID
     * @param channelId 支付渠道
     * @param callback 充值回调
     */
    fun requestPay(
        activity: Activity?,
        productId: String?,
        uid: Long,
        payload: String?,
        orderId: String?,
        isSetAccountId: Boolean,
        expand: String?,
        channelId: String?,
        callback: IPayCallback<PurchaseInfo>?
    )

    /**
     * The store's prices of [idList] (subscriptions when [isSubs]); [callback] gets code 0 and the
     * details, or the store's error code and message.
     */
    fun queryProductDetails(idList: List<String>, isSubs: Boolean, callback: (Int, String, List<GpProductDetails>?) -> Unit)
}
