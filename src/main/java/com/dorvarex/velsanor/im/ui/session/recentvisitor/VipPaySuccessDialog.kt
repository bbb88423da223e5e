/*
 * Shows a 300dp wide dialog after a vip purchase, with a title and a confirm button that dismisses
 * it. The title is userName if that is set before the view is built; otherwise it is a formatted
 * congratulations string. onCreate picks a full-screen style without a title, onCreateView
 * inflates the layout, onViewCreated fills it, and onStart sizes the window and sets how it can be
 * cancelled.
 */
package com.dorvarex.velsanor.im.ui.session.recentvisitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick as setOnClickCallback
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import tv.athena.util.common.SizeUtils

class VipPaySuccessDialog : BaseDialog() {

    var userName:String?= null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userName is a plain field and is not restored, so a recreated dialog closes itself at
        // once instead of showing again. Returning early also skips the style setup.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so it is sized here. Width is
        // fixed at 300dp and height follows the content.
        dialog?.window?.setLayout(SizeUtils.dp2px(300f), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        // Back can still cancel the dialog, but a touch outside it does not.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        val tvSuccess = requireView().findViewById<TypeCompatTextView>(R.id.vip_pay_success_tv_title)
        // A set userName becomes the whole title text; it is not inserted into the congratulations
        // string.
        tvSuccess.text = userName ?: getString(com.dorvarex.velsanor.framework.R.string.congratulations_on_becoming_vip, "funmet")
        val tvConfirm = requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)
        tvConfirm.setOnClickCallback {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_vip_pay_success, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "VipPaySuccessDialog"
    }

    @Suppress("UNUSED_PARAMETER")
    fun onVipChanged(event: VipChangeEvent) {
    }
}
