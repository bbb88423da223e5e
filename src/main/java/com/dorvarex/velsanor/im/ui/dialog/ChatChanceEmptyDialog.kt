/*
 * Presents an out-of-chat-chances prompt whose title, content, two button labels and two jump
 * links come from a NoChatChanceToastBean passed through setup, not through fragment arguments.
 * The caller has to call setup before the view is created, because onViewCreated reads the bean
 * only once. Creation sends an analytics event. Each button hands its link to IUriService, reports
 * the link and dismisses, while the close icon only dismisses. A recreated dialog has no bean, so
 * it keeps the layout's default text and wires none of its controls.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.NoChatChanceToastBean
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator

class ChatChanceEmptyDialog : BaseDialog() {


    private var toastBean: NoChatChanceToastBean? = null
    /**
     * Defaults to "2" until setup replaces it with the caller's value.
     */
    private var source = "2"

    companion object

    /**
     * Returns the same instance so it can be chained between construction and showing.
     */
    fun setup(from: String, data: NoChatChanceToastBean): ChatChanceEmptyDialog {
        source = from
        toastBean = data
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_chat_chance_not_enough_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
        // Sent in onCreate, once per fragment creation and before any view exists, so it fires
        // even if the bean is missing.
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                "57004",
                "0001"
        )
    }


    override fun onStart() {
        super.onStart()
        // Both dimensions wrap the layout, unlike the fixed-width dialogs beside it.
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Unlike the buttons, back press and outside taps close the dialog without sending a jump
        // or an event.
        dialog?.setCancelable(true);
        dialog?.setCanceledOnTouchOutside(true);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no bean, no click listeners are set, not even on the close icon, so only back press
        // or an outside tap can dismiss.
        toastBean?.let {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text = it.title
            requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = it.content
            requireView().findViewById<TypeCompatTextView>(R.id.tv_button1).apply {
                text = it.button1Tips
                setOnClickListener { view -> onButton1Click(view) }
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_button2).apply {
                text = it.button2Tips
                setOnClickListener { view -> onButton2Click(view) }
            }
            requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { view -> onCloseClick(view) }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onButton1Click(view: View) {
        // The link goes to the URI service as it is, possibly null, while the event below records
        // an empty string in its place.
        ServiceLocator.AxisService.getService(IUriService::class.java)?.handlerUriWithParam(toastBean?.button1jumpUrl)
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                "516009",
                "0004",
                toastBean?.button1jumpUrl ?: ""
        )
        dismiss()
    }

    private fun onButton2Click(view: View) {
        // Same flow as the first button, but using the second link.
        ServiceLocator.AxisService.getService(IUriService::class.java)?.handlerUriWithParam(toastBean?.button2jumpUrl)
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                "516009",
                "0004",
                toastBean?.button2jumpUrl ?: ""
        )
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "FreeChatCardEmptyDialog"
    }
}
