/*
 * Full-screen option dialog with leave, block/report and minimize choices, reporting them through
 * IWellato events and forwarding leave and minimize to an ActionListener. status records whether
 * leave or minimize was picked, so onDismiss sends its own event only when the dialog closes
 * without either. The listener is cleared on dismiss, so no callbacks arrive after the dialog
 * closes.
 */
package com.duowan.voice.room.exitminimize.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.dismissLoadingDialog
import com.dorvarex.velsanor.wellato.api.IWellato

import service.AxisService

class RoomExitOptionDialog : BaseDialog() {
    var listener: ActionListener? = null
    private val dialogTag: String = "BackCheckDialog"
    /**
     * Set true by leave or minimize; stays false when the dialog is closed any other way, such as
     * a tap on the background.
     */
    private var status = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_NoAnim)
    }

    override fun getDialogTag() = dialogTag
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.duowan.voice.videochat.R.layout.dialog_exit_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_leave)
            ?.setOnClickListener {
                status = true
                AxisService.serviceLookup.getService(IWellato::class.java)?.run {
                    sendEvent("20701", "0021", "2")
                }
                // Notifies the listener first, then dismisses with state loss allowed, so closing
                // still works after the host has saved its state.
                listener?.onExitClick()
                dismissAllowingStateLoss()
            }
        requireView().findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_block_report)
            ?.setOnClickListener {
                // Block/report neither sets status nor closes the dialog, and it casts the context
                // to Activity, so the host context must be an Activity.
                context?.let { context->
                    AxisService.serviceLookup.getService(IFeedbackLogService::class.java)
                        ?.toFeedback(context as Activity, 7)
                }
            }
        requireView().findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_minimize)?.setOnClickListener {
            status = true
            AxisService.serviceLookup.getService(IWellato::class.java)?.run {
                sendEvent("20701", "0021", "3")
            }
            // Unlike leave, minimize does not dismiss the dialog itself.
            listener?.onMinimizeClick()
        }
        requireView().findViewById<RelativeLayout>(com.duowan.voice.videochat.R.id.rl_root)?.setOnClickListener {
            // Closes without setting status, which triggers the no-choice event in onDismiss.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog(context)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!status) {
            AxisService.serviceLookup.getService(IWellato::class.java)?.run {
                sendEvent("20701", "0024", "2", "2")
            }
        }
        listener = null
    }

    /**
     * Returns this dialog so the call can be chained.
     */
    fun setActionListener(listener: ActionListener?) = apply {
        this.listener = listener
    }

    interface ActionListener {
        fun onExitClick()

        fun onMinimizeClick()
    }
}
