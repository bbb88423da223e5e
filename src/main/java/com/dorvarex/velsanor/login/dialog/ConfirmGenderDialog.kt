/*
 * Shows a two-choice dialog and reports which choice was tapped through one optional callback.
 * Each tap passes true for male or false for female, then closes the dialog.
 */
package com.dorvarex.velsanor.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.login.R

class ConfirmGenderDialog : BaseDialog() {

    /**
     * Read only when a choice is tapped, so it can be set or replaced any time before then. When
     * it is null, a tap just closes the dialog.
     */
    private var resultCallback: ((isMale: Boolean) -> Unit)? = null

    override fun getDialogTag(): String = "ConfirmGenderDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_dialog_confirm_gender, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TypeCompatTextView>(R.id.tv_male).setOnClickListener {
            resultCallback?.invoke(true)
            // Closes even after the state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_female).setOnClickListener {
            resultCallback?.invoke(false)
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the same dialog so this call can be chained with showing it.
     */
    fun setResultCallback(callback: ((isMale: Boolean) -> Unit)?): ConfirmGenderDialog {
        resultCallback = callback
        return this;
    }

}
