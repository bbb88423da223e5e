/*
 * Shows a non-cancelable privacy consent dialog, 300 dp wide, whose body sentence contains two
 * tappable phrases that open the user agreement and the privacy policy in a web view. onCreateView
 * inflates the layout, then onViewCreated wires the cancel and confirm buttons and builds the
 * styled text. onStart blocks back presses and outside taps, so only the buttons close the dialog.
 * A caller sets agreeListener, which only the confirm button invokes, always with true; onDestroy
 * clears it along with the dismiss listener.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.ServiceLocator

class SimplePrivacyDialog : BaseDialog() {
    companion object

    /**
     * The cancel button dismisses without invoking this, so the caller hears nothing when the user
     * declines.
     */
    var agreeListener: ((Boolean) -> Unit)? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Makes onResume resize the window only on its first run, so later resumes keep the size
     * already set.
     */
    private var layoutPending = true

    override fun getDialogTag(): String {
        return "SimplePrivacyV2Dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
        // Sends a tracking event on each creation of the fragment; nothing is sent if the service
        // is not registered.
        ServiceLocator.thiz(IWellato::class.java)?.sendEvent("57004", "0001")
    }

    override fun onDestroy() {
        super.onDestroy()
        agreeListener = null
        dismissListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards the dismissal to the optional external listener after the base class has
        // handled it.
        dismissListener?.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        if (layoutPending) {
            layoutPending = false
            dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // With both flags off, back presses and taps outside cannot close the dialog; only the
            // two buttons do.
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All wiring is skipped when the fragment has no context.
        context?.let {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel).setOnClick {
                dismiss()
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).setOnClick {
                // Take the listener before dismissing, then report the agreement
                val listener = agreeListener
                dismiss()
                // Runs after dismiss; the local copy keeps the callback even though onDestroy
                // later sets agreeListener to null.
                listener?.invoke(true)
            }

            val userAgreement = it.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_agreenment_tip)
            val privacy = it.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_privacy_tip)
            // Both phrases are inserted into the template, and each must appear verbatim in the
            // result for the span ranges below to be valid; indexOf marks only the first
            // occurrence.
            val all = it.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_tip_agree, userAgreement, privacy)

            val span = SpannableStringBuilder(all)
            span.setSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    // Opens the link from the top activity that is not destroyed; if the web view
                    // service is absent, the tap does nothing.
                    ServiceLocator.thiz(IWebViewService::class.java)?.toJSSupportedWebView(
                        BasicConfig.notDestroyedTopActivity,
                        ServiceLocator.thiz(IUrlProviderService::class.java)?.userAgreement
                    )
                }

                // Because super is not called, the default link styling is skipped, so the phrase
                // takes this color and has no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(it, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)
                }
            }, all.indexOf(userAgreement), all.indexOf(userAgreement) + userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            span.setSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    ServiceLocator.thiz(IWebViewService::class.java)?.toJSSupportedWebView(
                        BasicConfig.notDestroyedTopActivity,
                        ServiceLocator.thiz(IUrlProviderService::class.java)?.privacyPolicyUrl
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(it, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)
                }
            }, all.indexOf(privacy), all.indexOf(privacy) + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colors the same two ranges again with plain color spans, separately from the
            // clickable spans' draw state.
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)),
                span.indexOf(userAgreement),
                span.indexOf(userAgreement) + userAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)),
                span.indexOf(privacy),
                span.indexOf(privacy) + privacy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TypeCompatTextView>(R.id.tv_content).apply {
                text = span
                enableLinkMovement()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.login_simple_privacy_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
