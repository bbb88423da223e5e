/*
 * Shows a fixed-width confirmation dialog whose body text comes from the arguments bundle, under
 * the key returned by getContentKey, and reports the user's choice through a Listener passed to
 * setCallback. setArguments caches the text in content, and onCreateView copies it into the view,
 * so arguments must be set before the view is built. Each button calls the listener, dismisses the
 * dialog and then drops the listener.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.personal.R as PersonalR

class ProfileCardConfirmDialog : BaseDialog() {

    companion object {
        private const val TAG = "ProfileCardConfirmDialog"
        private const val KEY_CONTENT = "KEY_PROFILE_CARD_CONTENT"

        fun getContentKey(): String {
            return KEY_CONTENT
        }

        abstract class Listener {
            abstract fun onCancel()
            abstract fun onConfirm()
        }
    }

    private var listener: Listener? = null
    private var content: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置为全屏显示
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(PersonalR.layout.layout_profile_card_confirm_dialog, container, false).apply {
            // 确认
            val confirmBtn: TypeCompatTextView = findViewById(PersonalR.id.profile_card_confirm_submit)
            // Clearing listener after the first tap means a second quick tap before dismissal
            // completes calls nothing, so each callback fires at most once per setCallback.
            // Confirm is wired through setOnClickWithNetworkCheck, while cancel uses plain
            // setOnClick.
            confirmBtn.setOnClickWithNetworkCheck {
                listener?.onConfirm()
                dismissAllowingStateLoss()
                listener = null
            }

            // 取消
            val cancelBtn: TypeCompatTextView = findViewById(PersonalR.id.profile_card_edit_cancel)
            cancelBtn.setOnClick {
                listener?.onCancel()
                dismissAllowingStateLoss()
                listener = null
            }

            // 描述内容
            val textView: TypeCompatTextView = findViewById(PersonalR.id.profile_card_edit_content)
            textView.text = content
        }
    }

    override fun onStart() {
        super.onStart()
        // 设置窗口尺寸
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A back press or an outside touch dismisses without calling onCancel, since only the
        // cancel button reaches the private listener.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A null bundle or a missing key leaves content empty.
        content = args?.getString(KEY_CONTENT) ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }

    fun setCallback(callback: Listener) {
        this.listener = callback
    }
}
