/*
 * Shows a full-width, cancelable VIP prompt dialog with refuse and accept buttons. It logs an
 * analytics event when its view is created and another when either button is tapped. The caller
 * registers an OnAcceptListener, which is called only after an accept tap passes a network check.
 * Because onDestroyView clears the listener, it must be set again if the view is recreated.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.ServiceLocator
import tv.athena.util.NetworkUtils

@SuppressLint("ValidFragment")
class ChatMaleVipTipsDialog : BaseDialog() {
    private var listener: OnAcceptListener? = null

    fun setOnAcceptListener(listener: OnAcceptListener?) {
        this.listener = listener
    }

    companion object {
        abstract class OnAcceptListener {
            abstract fun onAccept()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
                R.layout.dialog_open_vip_layout,
                container,
                false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    /**
     * Sizing runs on every start: the window spans the full screen width and wraps its content
     * height, and both back presses and outside taps cancel it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        //埋点
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0013")

        view.findViewById<TypeCompatTextView>(R.id.tv_refuse).setOnClickWithNetworkCheck {
            //埋点
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0014", "1")
            dismiss()
        }
        // Refuse and accept send the same event pair, told apart only by the third argument: "1"
        // for refuse and "0" for accept.
        view.findViewById<TypeCompatTextView>(R.id.tv_accept).setOnClickWithNetworkCheck {
            //埋点
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0014", "0")
            // When offline, the dialog stays open, the listener is not called, and a network error
            // toast is shown instead.
            if (!NetworkUtils.isNetworkConnected(requireContext())) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                return@setOnClickWithNetworkCheck
            }
            dismiss()
            // The listener is read after dismiss() is requested, so a null listener just closes
            // the dialog.
            listener?.onAccept()
        }
    }

    override fun getDialogTag(): String {
        return "ChatMaleVipTipsDialog"
    }
}
