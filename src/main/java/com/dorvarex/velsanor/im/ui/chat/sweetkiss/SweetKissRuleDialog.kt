/*
 * Shows the kiss game's rule text in a full-width dialog that closes from an icon or a tap
 * outside. onViewCreated starts the ChatRepository rule query and wires the close icon. The
 * callback then writes the text into tv_rule on the view's message queue.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class SweetKissRuleDialog : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_rule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is ignored once the dialog is no longer added, and getView keeps the posted
        // block from touching a destroyed view.
        ChatRepository.queryKissGameRuleDesc { t ->
            if(!isAdded){return@queryKissGameRuleDesc}
            getView()?.post {
                // A null result keeps whatever text tv_rule was inflated with.
                if (t != null) {
                    getView()?.findViewById<TextView>(R.id.tv_rule)?.text = t
                }
            }
        }
        // Link handling is set at once, before the query answers, so links in the fetched text can
        // be tapped when it arrives.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_rule).enableLinkMovement()
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        // Closes the dialog even after state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
