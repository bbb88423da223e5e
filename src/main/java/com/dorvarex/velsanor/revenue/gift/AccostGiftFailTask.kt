/*
 * Runs the failure path posted by AccostGiftFailListener. It first shows feedback that depends on
 * the code, then reports the failure to the callback.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import app.revenue.RevenueDialogHelper
import response.FailResult
import billing.TopicNameManager

internal class AccostGiftFailTask(
    private val failResult: FailResult,
    private val context: Context?,
    private val service: GiftUIService,
    private val callback: IDataCallback<TopicNameManager>?
) : () -> Unit {
    override fun invoke() {
        // Code -5 opens the frozen dialog on context instead of showing a toast.
        if (failResult.code == -5) {
            RevenueDialogHelper.showFrozenDialog(context as Activity)
        } else {
            // Other codes take their message from resolveFailReason. An empty result shows no
            // toast.
            val failReason = service.resolveFailReason(
                failResult.code,
                failResult.failReason
            )
            if (!TextUtils.isEmpty(failReason)) {
                ToastUtil.showShortToast(failReason)
            }
        }
        // Runs for every code, including -5. A null failReason is passed as an empty string.
        callback?.onDataNotAvailable(failResult.code, failResult.failReason ?: "")
    }
}
