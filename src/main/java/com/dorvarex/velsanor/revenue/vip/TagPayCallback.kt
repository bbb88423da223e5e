/*
 * Reports purchase outcomes under the given log tag. Success logs the result and shows a short
 * localized toast. Failure only logs its code and reason, without a toast. Start and status events
 * are ignored.
 */
package com.dorvarex.velsanor.revenue.vip

import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

class TagPayCallback<T>(val tag: String) : IPayCallback<T> {

    override fun onPayStart() {
    }

    override fun onSuccess(result: T?, payCallBackBean: PayCallBackBean?) {
        Log2.error(tag, "success: $result")
        ToastUtil.showShortToast(AppContextHolder.getString(R.string.revenue_buyvip_success))
    }

    override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
        Log2.error(tag, "fail: code=$code, reason=$reason")
    }

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
    }

}
