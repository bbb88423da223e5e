/*
 * Shows a frameless 300dp-wide popup that asks the user to complete their profile. An exposure
 * event is sent each time the view is created. The continue button opens ProfileEditActivity with
 * from "1" and sends the same event code with "1". The close icon sends it with "2". Both buttons
 * then dismiss the dialog.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import service.ServiceLocator

class UserInformationTipDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With attachToRoot set to true, inflate returns the container when one is passed, rather
        // than the layout's own root.
        return inflater.inflate(
            R.layout.personal_dialog_user_information_tip,
            container,
            true
        )
    }


    override fun onResume() {
        super.onResume()
        // The size is applied in onResume because the dialog window exists by then. The width is
        // fixed at 300dp and the height wraps the content.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val continueGoto = requireView().findViewById<TypeCompatTextView>(R.id.continue_goto)
        continueGoto.setOnClick {
            ProfileEditActivity.start(
                requireActivity(),
                from = "1"
            )
            // The third argument records which button was used: "1" for continue and "2" for
            // close.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("513005","0002","1")
            dismiss()
        }
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClick {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("513005","0002","2")
            dismiss()
        }
        // Because this is sent from onViewCreated, a recreated view reports the exposure again.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("513005","0001")
    }

    override fun getDialogTag(): String {
        return "UserInformationTipDialog"
    }
}
