/*
 * Shows desc in a dialog whose cancel button is hidden. An empty desc leaves the builder's default
 * content, and the dialog is shown on the given activity.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

/**
 * Shows the failure description in a dialog.
 */
internal class SendGiftByIdFailDialogTask(
    private val desc: String,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        val builder = CommonDialog.Builder().setHideCancel(true)
        if(!TextUtils.isEmpty(desc)) {
            builder.setContent(desc)
        }
        builder.build().show(activity)
    }
}
