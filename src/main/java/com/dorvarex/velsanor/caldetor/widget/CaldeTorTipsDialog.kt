package com.dorvarex.velsanor.caldetor.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import service.AxisService

/**
 * The prompt to verify (home, profile, chat, video chat): a title, a text and a button that opens
 * the verification (from the matching entry, see [fromOf]); the close mark dismisses it.
 */
class CaldeTorTipsDialog(
    private val activity: Activity,
    private val from: ICaldeTorService.DialogFrom,
    private val data: ICaldeTorService.CaldeTorTipsDialogData?
) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_face_identify_tips)
        setCanceledOnTouchOutside(false)
        data?.let {
            findViewById<TextView>(R.id.tv_title)?.text = it.title
            findViewById<TextView>(R.id.tv_content)?.text = it.content
            findViewById<TextView>(R.id.tv_confirm)?.text = it.button
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            dismiss()
            AxisService.getService(ICaldeTorService::class.java)?.toCaldeTorPage(activity, fromOf(from), false)
        }
    }

    companion object {
        /** The verification entry a prompt shown at [from] opens. */
        fun fromOf(from: ICaldeTorService.DialogFrom): ICaldeTorService.From = when (from) {
            ICaldeTorService.DialogFrom.HOME -> ICaldeTorService.From.HOME
            ICaldeTorService.DialogFrom.PROFILE -> ICaldeTorService.From.ME
            ICaldeTorService.DialogFrom.IM -> ICaldeTorService.From.IM_ERROR
            ICaldeTorService.DialogFrom.VIDEO_CHAT -> ICaldeTorService.From.REAL_IDENTIFY
        }

        /** Shows the prompt over [activity]; nothing for a missing or closing activity. */
        fun show(activity: Activity?, from: ICaldeTorService.DialogFrom, data: ICaldeTorService.CaldeTorTipsDialogData?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            CaldeTorTipsDialog(activity, from, data).show()
        }
    }
}
