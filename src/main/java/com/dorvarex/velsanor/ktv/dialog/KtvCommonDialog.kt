package com.dorvarex.velsanor.ktv.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.ktv.R

/**
 * 唱聊通用弹框: a message with a cancel and a confirm button; confirm runs [confirmBlock], either
 * button closes the dialog.
 */
class KtvCommonDialog : DialogFragment() {

    var tips: String = ""
    var cancel: String = ""
    var confirm: String = ""
    var confirmBlock: (() -> Unit)? = null

    fun setMessage(message: String) {
        tips = message
    }

    fun setCancelText(text: String) {
        cancel = text
    }

    fun setConfirmText(text: String) {
        confirm = text
    }

    fun setConfirmListener(listener: () -> Unit) {
        confirmBlock = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ktv_dialog_common_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_firstDes)?.text = tips
        view.findViewById<TextView>(R.id.tv_btnLeftContent)?.apply {
            text = cancel
            setOnClickListener { dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.tv_btnRightContent)?.apply {
            text = confirm
            setOnClickListener {
                confirmBlock?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    /** Shown over [ctx] when it is an activity that holds fragments; otherwise nothing is shown. */
    fun show(ctx: Context?) {
        val activity = ctx as? FragmentActivity ?: return
        show(activity.supportFragmentManager, TAG)
    }

    companion object {
        const val TAG = "KtvCommonDialog"
    }
}
