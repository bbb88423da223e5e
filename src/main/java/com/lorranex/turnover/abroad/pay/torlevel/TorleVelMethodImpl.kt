/*
 * Bridges the ITorleVelMethod interface to TurnoverTorleVelService. Most calls pass through
 * unchanged. The requestPay overloads also wrap the caller's IPayCallback in a PayCallbackAdapter,
 * turning nullable strings into empty ones and setting the fee and module fields to 0 unless the
 * caller supplies them. isSupported adds a guard for a null activity, and onWxPayResult is left
 * empty.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import android.app.Activity
import android.content.Context

import com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IResult
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import pay.PayCallbackAdapter

import tv.athena.annotation.ServiceRegister

/**
 * Registered as the ITorleVelMethod implementation. Every member hands off to the single
 * TurnoverTorleVelService below.
 */
@ServiceRegister(serviceInterface = ITorleVelMethod::class)
class TorleVelMethodImpl : ITorleVelMethod {

    /**
     * Created once per instance; every override below reaches this same service, so anything it
     * keeps between calls is shared by all of them.
     */
    private val payService = TurnoverTorleVelService()

    /**
     * This overload and the scene-based queryRealPrice differ only in the type of their first
     * parameter, so a caller passing a bare null literal gets an ambiguity error and must cast it.
     */
    override fun queryRealPrice(isSub: Boolean?, productIdList: List<String>, result: IPriceResult) {
        payService.queryRealPrice(isSub, productIdList, result)
    }

    override fun requestPay(
        activity: Activity?,
        uid: Long,
        info: ProductInfo?,
        scene: String?,
        scope: Boolean,
        exData: String?,
        orderId: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // The adapter records the request's context: exData becomes outOrderId and orderId becomes
        // contractId. For example, info = null, scene = "vip" and exData = null give productId "",
        // scene "vip", outOrderId "", fee 0 and module 0.
        return payService.requestPay(
            activity,
            uid,
            info,
            scene,
            scope,
            exData,
            orderId,
            PayCallbackAdapter(
                payCallback = callback,
                productId = info?.productId.orEmpty(),
                scene = scene.orEmpty(),
                outOrderId = exData.orEmpty(),
                outTransFee = 0,
                moduleId = 0,
                contractId = orderId.orEmpty()
            )
        )
    }

    override fun queryRealPrice(scene: String?, id: List<String>, result: IPriceResult) {
        payService.queryRealPrice(scene, id, result)
    }

    override fun requestPay(
        activity: Activity?,
        uid: Long,
        productId: String?,
        scene: String?,
        scope: Boolean,
        exData: String?,
        orderId: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // Uses the same mapping as the ProductInfo overload, but takes productId directly instead
        // of from info.
        return payService.requestPay(
            activity,
            uid,
            productId,
            scene,
            scope,
            exData,
            orderId,
            PayCallbackAdapter(
                payCallback = callback,
                productId = productId.orEmpty(),
                scene = scene.orEmpty(),
                outOrderId = exData.orEmpty(),
                outTransFee = 0,
                moduleId = 0,
                contractId = orderId.orEmpty()
            )
        )
    }

    override fun requestPay(
        activity: Activity?,
        uid: Long,
        productId: String?,
        scene: String?,
        scope: Boolean,
        exData: String?,
        orderId: String?,
        outTransFee: Int,
        moduleId: Int,
        newUser: Boolean,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // This is the only overload that forwards the caller's outTransFee and moduleId, passing
        // each to both the service and the adapter; newUser goes only to the service.
        return payService.requestPay(
            activity,
            uid,
            productId,
            scene,
            scope,
            exData,
            orderId,
            outTransFee,
            moduleId,
            newUser,
            PayCallbackAdapter(
                payCallback = callback,
                productId = productId.orEmpty(),
                scene = scene.orEmpty(),
                outOrderId = exData.orEmpty(),
                outTransFee = outTransFee,
                moduleId = moduleId,
                contractId = orderId.orEmpty()
            )
        )
    }

    override fun requestPay(
        activity: Activity?,
        uid: Long,
        scene: String?,
        orderId: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // No product is named here, so the adapter gets an empty productId and outOrderId and
        // carries only scene, plus orderId as contractId.
        return payService.requestPay(
            activity,
            uid,
            scene,
            orderId,
            PayCallbackAdapter(
                payCallback = callback,
                productId = "",
                scene = scene.orEmpty(),
                outOrderId = "",
                outTransFee = 0,
                moduleId = 0,
                contractId = orderId.orEmpty()
            )
        )
    }

    override fun isSupported(activity: Activity?): Boolean {
        // A null activity returns false without consulting the service.
        return activity?.let { payService.isSupported(it) } ?: false
    }

    override fun addPendingReportListener(listener: IPendingReportListener) {
        payService.addPendingReportListener(listener)
    }

    override fun appHasReturnToForeground() {
        payService.appHasReturnToForeground()
    }

    override fun clearHangPayJob(
        isCancel: Boolean,
        hasPayReportSuccess: Boolean,
        result: IResult<PurchaseInfo>?
    ) {
        // Forwarded unchanged; result may be null and is handed on as it is.
        payService.clearHangPayJob(isCancel, hasPayReportSuccess, result)
    }

    override fun disableConsume(isSub: Boolean, enable: Boolean) {
        payService.disableConsume(isSub, enable)
    }

    override fun disableProductDetail() {
        payService.disableProductDetail()
    }

    override fun isPayingStatus(): Boolean {
        return payService.isPayingStatus()
    }

    override fun onWxPayResult(result: Int, orderId: String?) {
        // do nothing in GP flavor
    }

    override fun paidNoReportSwitch(enable: Boolean) {
        payService.paidNoReportSwitch(enable)
    }

    /**
     * Unlike queryRealPrice, this takes a non-null isSub, and its results go to an IDetailResult
     * rather than an IPriceResult.
     */
    override fun queryDetails(isSub: Boolean, productIdList: List<String>, result: IDetailResult) {
        payService.queryDetails(isSub, productIdList, result)
    }

    override fun removePendingReportListener(listener: IPendingReportListener) {
        payService.removePendingReportListener(listener)
    }

    /**
     * Any Context is accepted at this layer despite the parameter's name, and orderId is passed on
     * as given.
     */
    override fun reportPendingReportOrder(activity: Context, orderId: String) {
        payService.reportPendingReportOrder(activity, orderId)
    }

    override fun reportPendingReportOrders(activity: Context) {
        payService.reportPendingReportOrders(activity)
    }

    override fun setCurrentType(currentType: Int) {
        payService.setCurrentType(currentType)
    }

    /**
     * Neither retry setter checks its value here, so zero or negative counts reach the service as
     * they are.
     */
    override fun setQueryRetry(retry: Int) {
        payService.setQueryRetry(retry)
    }

    override fun setRetry(retry: Int) {
        payService.setRetry(retry)
    }
}
