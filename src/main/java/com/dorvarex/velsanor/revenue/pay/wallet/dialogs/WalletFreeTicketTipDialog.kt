/*
 * Shows a fixed-width tip dialog with refuse and ensure buttons. Each button sends an event
 * through the IWellato service found via ServiceLocator, runs the callback the caller assigned,
 * then dismisses. Callers must set refuseCallback or ensureCallback before a click for it to run;
 * onDestroy clears both.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import service.ServiceLocator

/**
 * @Description  免费券使用提示弹窗
 */
class WalletFreeTicketTipDialog : BaseDialog() {

    /**
     * 拒绝优惠券回调
     */
    var refuseCallback:(() -> Unit)? = null

    /**
     * 确认使用优惠券回调
     */
    var ensureCallback:(() -> Unit)? = null


    /**
     * Clearing both callbacks lets go of whatever the caller's lambdas capture once the dialog is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        ensureCallback = null
        refuseCallback = null
    }

    /**
     * Width is 300 dp converted to pixels, and height wraps the content; with no dialog or window,
     * both calls do nothing.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * requireView throws unless onCreateView has returned a view, which is why this runs from
     * onViewCreated.
     */
    fun initView() {
        requireView().findViewById<TypeCompatTextView>(R.id.wallet_free_ticket_tip_refuse_btn).setOnClick {
            // The last event argument is "1" for refuse and "0" for ensure. If IWellato is not
            // found, the event is skipped but the callback and dismiss still run.
            ServiceLocator.AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("52004", "0004", "1")
            refuseCallback?.invoke()
            dismiss()
        }

        // A null ensureCallback only skips the invoke; the event still goes out and the dialog is
        // still dismissed.
        requireView().findViewById<TypeCompatTextView>(R.id.wallet_free_ticket_tip_ensure_btn).setOnClick {
            ServiceLocator.AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("52004", "0004", "0")
            ensureCallback?.invoke()
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_wallet_free_ticket_tip_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The simple class name, also returned by getDialogTag.
         */
        val TAG: String = WalletFreeTicketTipDialog::class.java.simpleName
    }

    override fun getDialogTag() = TAG
}
