/*
 * Shows a 300 dp wide dialog that displays an integer price and offers cancel and save buttons.
 * setPrice stores the price as the fragment's arguments, and onViewCreated reads it back into the
 * price text, so setPrice has to be called before the view is created. Cancel dismisses the
 * dialog, while save only forwards to confirmListener and leaves the dialog open.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.personal.R as PersonalR

class ProfileCardEditPriceDialog : BaseDialog() {

    companion object {
        private const val TAG = "ProfileCardEditPriceDialog"
        private const val PRICE_KEY = "price"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置为全屏显示
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // 设置窗口尺寸
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A back press or an outside touch closes the dialog just as the cancel button does.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 返回
        val cancelBtn: TypeCompatTextView = view.findViewById(PersonalR.id.profile_card_edit_cancel)
        cancelBtn.setOnClick {
            dismissAllowingStateLoss()
        }

        // 保存
        val submitBtn: TypeCompatTextView = view.findViewById(PersonalR.id.profile_card_edit_submit)
        submitBtn.setOnClickWithNetworkCheck {
            // This handler does not dismiss, so the dialog stays open after onConfirm unless the
            // listener closes it.
            confirmListener?.onConfirm()
        }

        // 价格
        val priceTv = view.findViewById<TextView>(PersonalR.id.profile_card_edit_price_tv)
        // With no arguments the chain yields null and the text is empty; with arguments but no
        // price key getInt falls back to 0 and "0" is shown.
        priceTv?.text = arguments?.getInt(PRICE_KEY, 0)?.toString()
    }

    fun setPrice(price: Int) {
        // This replaces the whole arguments bundle, so any arguments set earlier are dropped and a
        // later call overwrites the price.
        arguments = Bundle().apply {
            putInt(PRICE_KEY, price)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(PersonalR.layout.layout_profile_card_edit_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
