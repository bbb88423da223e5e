/*
 * Dialog with a transparent full-screen style whose window is shrunk to 1dp by 1dp. It invokes
 * onViewReady once its view exists and clears that callback when the view is destroyed.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.R as RevenueR

/**
 * 透明弹窗，视图创建后回调 onViewReady
 */
class TransparentDialog: BaseDialog(){

    companion object

    /**
     * Must be assigned before the view is created. It is set to null in onDestroyView, so the
     * lambda is not kept past the view.
     */
    var onViewReady : (()->Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(RevenueR.layout.dialog_transparent, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called in onCreate, before the dialog is built, for the style to take
        // effect.
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreen_Transparent_StatusBar_NoAnim
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewReady = null
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its size can be set here.
        dialog?.window?.setLayout(dpToPx(1), dpToPx(1))
    }

}
