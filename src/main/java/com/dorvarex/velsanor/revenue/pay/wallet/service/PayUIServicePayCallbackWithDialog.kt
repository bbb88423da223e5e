package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

/**
 * Wraps the caller callback. It adds a toast and dismisses the loading dialog when the payment
 * finishes.
 */
class PayUIServicePayCallbackWithDialog(
    private val callback: IPayCallback<String>?,
    private val service: PayUIService,
    private val activity: Activity
) : IPayCallback<String> {
    override fun onFail(i: Int, s: String?, bean: PayCallBackBean?) {
        callback?.onFail(i, s, bean)

        Log2.info(PayUIService.getTagFor(service), "onFail failReason:$s")
        // The failure toast comes before the activity check, so it shows even when the activity is
        // finishing.
        ToastUtil.showShortToast(
            PayUIService.getResStringFor(service, R.string.charge_failed))

        // Skips dismissing the dialog on a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return

        LoadingDialogUtils.dismissLoadingDialog2(activity)
    }

    override fun onSuccess(result: String, bean: PayCallBackBean?) {
        callback?.onSuccess(result, bean)

        // Unlike the failure path, the success toast is also skipped here. The caller has already
        // been notified.
        if (activity.isFinishing || activity.isDestroyed) return

        ToastUtil.showToastRes(R.string.recharge_suc)
        LoadingDialogUtils.dismissLoadingDialog2(activity)
    }

    override fun onPayStart() {
        callback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        callback?.onPayStatus(status, bean)
    }
}
