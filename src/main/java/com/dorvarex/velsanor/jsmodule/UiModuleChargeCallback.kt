/*
 * Reports a charge result to JavaScript and then closes the loading dialog on the given activity.
 * Each override first runs the ChargeCallback base behavior. It then sends a ResultData with
 * either the fail code and reason or code 0.
 */
package com.dorvarex.velsanor.jsmodule

import android.app.Activity
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import pay.callback.ChargeCallback

class UiModuleChargeCallback(
    val callback: IJsApiModule.IJSCallback?,
    val uiModule: UiModule,
    val activity: Activity
) : ChargeCallback() {
    override fun onFail(failCode: Int, failReason: String, payCallBackBean: PayCallBackBean?) {
        super.onFail(failCode, failReason, payCallBackBean)
        val data = ResultData(failCode)
        data.msg = failReason
        callback?.invokeCallback(UiModule.toWrappedJson(uiModule, data))
        // The dismissal goes through runOnUiThread, so it runs on the UI thread whichever thread
        // delivers the result. It happens even when no JavaScript callback exists.
        activity?.runOnUiThread(Runnable { LoadingDialogUtils.dismissLoadingDialog2(activity!!) })
    }

    override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
        super.onSuccess(result, payCallBackBean)
        val data = ResultData(0)
        callback?.invokeCallback(UiModule.toWrappedJson(uiModule, data))
        activity?.runOnUiThread(Runnable { LoadingDialogUtils.dismissLoadingDialog2(activity!!) })
    }
}
