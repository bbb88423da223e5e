package com.dorvarex.velsanor.edit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

/** Explains which photos the photo wall takes; closed by its button. */
class ProfilePictureTipDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_profile_picture_tip_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun getDialogTag(): String = "ProfilePictureTipDialog"
}
