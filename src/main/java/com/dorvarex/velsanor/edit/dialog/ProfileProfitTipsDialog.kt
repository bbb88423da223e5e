package com.dorvarex.velsanor.edit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

/**
 * Shown when the user leaves the profile editor while the "complete your profile" task still
 * pays a reward: "continue" keeps editing, "leave" tells the confirm listener (which closes the
 * editor).
 */
class ProfileProfitTipsDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.home_profile_profit_dialog_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_continue).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tv_leave).setOnClickListener {
            dismissAllowingStateLoss()
            confirmListener?.onConfirm()
        }
    }

    override fun getDialogTag(): String = "ProfileProfitTipsDialog"
}
