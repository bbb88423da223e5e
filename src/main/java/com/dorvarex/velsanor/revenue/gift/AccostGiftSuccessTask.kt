/*
 * Interprets the response posted by AccostGiftSuccessListener. Only code 1 delivers the data. Any
 * other code gets the same feedback and failure report as AccostGiftFailTask.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import app.revenue.RevenueDialogHelper
import rpc.ProtocolResult
import billing.TopicNameManager

internal class AccostGiftSuccessTask(
    private val result: ProtocolResult<TopicNameManager>,
    private val callback: IDataCallback<TopicNameManager>?,
    private val context: Context?,
    private val service: GiftUIService
) : () -> Unit {
    override fun invoke() {
        // For example, code 1 only calls onDataLoaded. Code 7 toasts the resolved reason, if there
        // is one, and then calls onDataNotAvailable(7, desc).
        if(result.code == 1) {
            callback?.onDataLoaded(result.data)
        } else {
            // Code -5 opens the frozen dialog instead of showing a toast.
            if (result.code == -5) {
                RevenueDialogHelper.showFrozenDialog(context as Activity)
            } else {
                val failReason = service.resolveFailReason(result.code, result.desc)
                if (!TextUtils.isEmpty(failReason)) {
                    ToastUtil.showShortToast(failReason)
                }
            }
            // Reached for every code except 1. A null desc is passed as an empty string.
            callback?.onDataNotAvailable(result.code, result.desc ?: "")
        }
    }
}
