package com.dorvarex.velsanor.revenue.api.charge

import android.app.Activity
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo

/**
 * Pay flows that differ between app flavours: how a product is paid and how a member
 * subscription is offered.
 */
interface IPayDiffService {
    fun pay(
        activity: Activity,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>,
        extras: Map<String, Any?>? = null,
        source: IPaySource? = null,
        isLoginPayGuide: Boolean = false,
    )

    /** Opens the member subscription dialog. */
    fun subscribeMember(
        activity: Activity,
        chargeSource: ChargeSource,
        from: String,
        callback: IPayCallback<String>,
        showIndexName: String = ""
    )

    /** A callback that hands the subscription result on under [tag]. */
    fun <T> getSubscribeMemberResult(tag: String): IPayCallback<T>?

    fun clearUnConsumeOrder(activity: Activity)

    fun payAndSubscript(
        activity: Activity,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>
    )

    fun tryConsumePurchaseOrder(act: Activity, runnable: Runnable)

    fun payWithUrl(
        activity: Activity,
        payType: PayType,
        orderNo: String?,
        productCode: String?,
        extras: String?,
        callback: IPayCallback<PurchaseInfo>?
    )
}
