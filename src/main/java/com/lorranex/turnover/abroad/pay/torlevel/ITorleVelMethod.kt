package com.lorranex.turnover.abroad.pay.torlevel

import android.app.Activity
import android.content.Context
import com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.pay.base.IResult
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import tv.athena.core.axis.AxisProvider

/**
 * Google Play payment contract. Detail and price queries answer asynchronously through
 * IDetailResult and IPriceResult. The two queryRealPrice overloads both take a nullable first
 * argument, so a bare null is ambiguous at the call site; pass a typed value such as null as
 * String? or null as Boolean? to choose one.
 */
interface ITorleVelMethod : IPayMethod {
    /**
     * 支付后不上报开关
     */
    fun paidNoReportSwitch(switchOn: Boolean)

    /**
     * 订阅商品信息异步查询
     *
     * @param isSub 是否是订阅
     * @param ids 查询的商品id列表
     * @param result 回调结果
     */
    fun queryDetails(isSub: Boolean, ids: List<String>, result: IDetailResult)

    /**
     * 支付请求
     *
     * @param activity 需要支付的当前界面
     * @param amount 金额
     * @param productId 商品id
     * @param productType 商品类型
     * @param isSub 是否是订阅商品
     * @param orderId 订单id
     * @param extra 扩展信息
     * @param payType 支付方式
     * @param callback 支付回调
     */
    fun requestPay(
        activity: Activity?,
        amount: Long,
        productId: String?,
        productType: String?,
        isSub: Boolean,
        orderId: String?,
        extra: String?,
        payType: Int,
        queryRetry: Int,
        isGpReport: Boolean,
        callback: IPayCallback<PurchaseInfo>?
    )

    /**
     * 设置查询重试次数
     * @param queryRetryUserSetup Int 重试次数
     */
    fun setQueryRetry(queryRetryUserSetup: Int)

    /**
     * 设置支付重试次数
     * @param setupRetry Int 重试次数
     */
    fun setRetry(setupRetry: Int)

    /**
     * 设置当前支付渠道
     * @param type Int 支付渠道
     */
    fun setCurrentType(type: Int)

    /**
     * 异步清空所有的支付挂起逻辑
     *
     * @param isCancel 是否取消支付
     * @param isGpReport 让调用者选择关闭上报
     * @param callback 回调
     */
    fun clearHangPayJob(isCancel: Boolean, isGpReport: Boolean, callback: IResult<PurchaseInfo>?)

    /**
     * APP从后台返回前台时调用
     */
    fun appHasReturnToForeground()

    /**
     * 添加上报监听回调
     */
    fun addPendingReportListener(listener: IPendingReportListener)

    /**
     * 移除上报监听回调
     */
    fun removePendingReportListener(listener: IPendingReportListener)

    /**
     * 关闭消耗
     */
    fun disableConsume(disableOneTimeConsume: Boolean, disableSubConsume: Boolean)

    ///////////////////////获取价格信息相关/////////////////////////////////////////////

    /**
     * 异步查询价格
     *
     * @param type inapp/subs
     * @param productIdList 商品id列表
     * @param result 回调
     */
    fun queryRealPrice(type: String?, productIdList: List<String>, result: IPriceResult)

    /**
     * 异步查询价格
     *
     * @param isSub 是否是订阅商品
     * @param productIdList 商品id列表
     * @param result 回调
     */
    fun queryRealPrice(isSub: Boolean?, productIdList: List<String>, result: IPriceResult)

    /**
     * 关闭商品详情查询
     */
    fun disableProductDetail()

    /**
     * 用户手动补单接口
     *
     * @param context 上下文
     * @param orderTime 待补单订单时间
     */
    fun reportPendingReportOrder(context: Context, orderTime: String)

    /**
     * 用户手动补单接口-补全部
     *
     * @param context 上下文
     */
    fun reportPendingReportOrders(context: Context)
}

class `ITorleVelMethod$$AxisBinder` : AxisProvider<ITorleVelMethod> {
    override fun buildAxisPoint(cls: Class<ITorleVelMethod>): ITorleVelMethod {
        // Creates a new TorleVelMethodImpl on every call; the binder itself keeps no instance, so
        // sharing one is up to whoever holds the result.
        return TorleVelMethodImpl()
    }
}
