/*
 * A reminder dialog that reports one analytics event when its view is created and another when
 * confirm is tapped, then dismisses itself. onCreate picks the no-title style, onCreateView
 * inflates the layout, onViewCreated wires the button, locks cancelation and sends the shown
 * event, and onStart sizes the window once it exists.
 */
package com.duowan.voice.videochat.link.civilization

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.duowan.voice.videochat.R
import service.ServiceLocator

class CivilizationReminderDialog : BaseDialog() {

    companion object {
        private val TAG = "CivilizationReminderDialog"
        val tag: String
            get() = TAG

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.dialog_no_black)
    }

    override fun onStart() {
        super.onStart()

        // The layout is inflated with a null parent, so its root layout params are dropped. Width
        // is set here to 83% of the screen, for example about 896 px on a 1080 px screen, with
        // content height.
        val width = ScreenUtils.percentWidth(0.83f)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_civilization_reminder_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Back presses and outside taps are ignored, so the user closes the dialog through the
        // confirm button.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        sendShownEvent()
    }

    fun sendShownEvent() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("515004", "0001")
    }

    fun initViews(view: View) {
        val confirmTv = view.findViewById<TypeCompatTextView>(R.id.confirm)
        confirmTv.setOnClick {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("515004", "0002")
            // Allowing state loss keeps the dismissal from throwing if the host has already saved
            // its state.
            dismissAllowingStateLoss()
        }
    }
}
