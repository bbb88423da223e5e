/*
 * A dialog fragment telling the user the like limit was exceeded. It is fixed at 300dp wide, and
 * the back key and outside touches cannot cancel it, so it closes only through the close icon or
 * the confirm button. The caller sets callbacks with the chained setters before showing it; each
 * button runs its callback and then dismisses. onDismiss drops both callbacks.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import log.Logger
import tv.athena.live.utils.DimensUtils

/**
 *
 * @Description: 点赞超出限制弹框
 */

class SendLikeLimitDialog : BaseDialog() {

    /**
     * Invoked with a safe call, so if it was never set, confirm only dismisses.
     */
    private var confirmCallback: (() -> Unit)? = null

    private var cancelCallback: (() -> Unit)? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    /**
     * After a dismiss both callbacks are null, so a reused instance needs the setters called
     * again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        confirmCallback = null
        cancelCallback = null
    }

    /**
     * Runs once the dialog window exists: width becomes 300dp in pixels and height wraps the
     * content. Because cancelling is off, cancelCallback can only run from the close icon.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(DimensUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // The safe calls skip binding if the view or the id is absent from the inflated layout.
        view?.findViewById<ImageView>(R.id.img_close)?.also {
            it.setOnClick {
                cancelCallback?.invoke()
                dismiss()
            }
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_confirm)?.also {
            it.setOnClickWithNetworkCheck {
                Logger.info("SendLikeLimitDialog", "SendLikeLimit  Dialog confirm click")
                confirmCallback?.invoke()
                dismiss()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_im_send_like_limit, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getDialogTag(): String {
        return "SendLikeLimitDialog"
    }

    /**
     * Returns this so calls can chain, e.g. SendLikeLimitDialog().setConfirmCallback { …
     * }.setCancelCallback { … }.
     */
    fun setConfirmCallback(callback: () -> Unit): SendLikeLimitDialog {
        this.confirmCallback = callback
        return this
    }

    fun setCancelCallback(cancelCallback: () -> Unit): SendLikeLimitDialog {
        this.cancelCallback = cancelCallback
        return this
    }
}
