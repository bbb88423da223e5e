package com.dorvarex.velsanor.im.impl.groupchat.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.norvino.voicegroup.api.IGroupChatConfigureService
import app.log2.Log2
import service.ServiceLocator

/**
 * The group chat's convene pop-up, queued by GroupChatServiceProxy on a FamilyConvenePopUpEvent:
 * the arguments' "content" tells of the group's gathering and "buttonText" labels the button that
 * joins the group "groupId" and enters its room; the close icon only closes.
 */
class VelsaNorConvenePopUpDialog : BaseDialog() {

    companion object {
        private const val TAG = "VelsaNorConvenePopUpDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.velsanor_groupchat_dialog_convene_pop_up, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = arguments?.getString("groupId").orEmpty()
        view.findViewById<TextView>(R.id.tvContent).text = arguments?.getString("content").orEmpty()
        view.findViewById<TextView>(R.id.btnConvene).apply {
            // Without the server's button text the layout's own label stays.
            arguments?.getString("buttonText")?.takeIf { it.isNotBlank() }?.let { text = it }
            setOnClick {
                Log2.info(TAG, "join convened group $groupId")
                val activity = requireActivity()
                dismissSafely()
                ServiceLocator.getService(IGroupChatConfigureService::class.java)?.joinGroupAndEnterRoom(groupId, activity)
            }
        }
        view.findViewById<View>(R.id.btnClose).setOnClick { dismissSafely() }
    }

    override fun getDialogTag() = TAG
}
