/*
 * Builds a privacy notice dialog and records whether the user agrees. The view is built once
 * during construction. In the first variant it shows the given HTML, and its links open an in-app
 * web view. Otherwise it shows a formatted notice whose two link texts are located by text search.
 * Confirm stores agreement, syncs with Auth and the Wellato service, and cancel stores
 * disagreement only in the non-first variant; both then notify dialogListener and dismiss, which
 * also runs the callback given through setDismissListener.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import app.log2.Log2
import messaging.SlyMessageStub
import service.ServiceLocator
import tv.athena.core.sly.Sly

/**
- [isFirstDialog]: shows the given HTML content; otherwise a built-in notice with agreement links
- [exitIfDisagree]: labels the cancel button as exit (only when not the first dialog) */
class PrivacyChangeNoticeDialog(
    mContext: Context,
    private val privacyContent: String,
    private var isFirstDialog: Boolean = true,
    private var exitIfDisagree: Boolean = true
) : LegacyBaseDialog(mContext, R.style.login_dialog_fullscreen_pop), IDialog {

    /**
     * Gets false from cancel and true from confirm, just before dismiss; when null, the buttons
     * only store the choice and close.
     */
    var dialogListener: IPrivacyService.IDialogClickListener? = null

    init {
        // Constructor properties are already assigned here, so initView reads isFirstDialog and
        // privacyContent as passed; changing those vars later does not rebuild the content.
        initView()
    }

    companion object {
        private const val TAG = "PrivacyChangeNoticeDialog"
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the base dismiss on every dismissal, including both button paths.
        mDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = ScreenUtils.dipToPx(300f)
        // Width is fixed at 300dp; the first variant gets a fixed 400dp height, while the notice
        // variant wraps its content.
        lp.height = if (isFirstDialog) ScreenUtils.dipToPx(400f) else WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialogWindow.attributes = lp

    }

    override fun showByManager(act: FragmentActivity): Boolean {
        // Shows at once and always reports success to the caller.
        show()
        return true
    }

    fun initView() {
        val layoutInflater = LayoutInflater.from(context)
        val inflate = layoutInflater.inflate(R.layout.login_dialog_privacy, null)
        setContentView(inflate)
        val tvTitle = inflate.findViewById<TextView>(R.id.tv_title)
        val tvContent = inflate.findViewById<TextView>(R.id.tv_content)
        // Looked up on the dialog after setContentView, so these resolve to views inside the same
        // inflated layout.
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvSure = findViewById<View>(R.id.tv_sure)
        val content = privacyContent
        if (isFirstDialog) {
            tvTitle.setText(com.dorvarex.velsanor.framework.R.string.label_privacy_change_title)
            tvContent.text = Html.fromHtml(content)
            makeUrlSpansClickable(tvContent)
        } else {
            tvTitle.setText(com.dorvarex.velsanor.framework.R.string.notice)

            // The same app name fills all four format slots; the link texts searched below must
            // appear verbatim in this result to get a link.
            val privacyContent2 = context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_content2_format, "funmet", "funmet", "funmet", "funmet")
            val spannableString2 = SpannableStringBuilder(privacyContent2)

            val service1 = ServiceLocator.getService(IUrlProviderService::class.java)
            // If the service or its URL is null, addLinkSpan adds nothing and the text stays
            // plain.
            addLinkSpan(privacyContent2, context.getString(com.dorvarex.velsanor.framework.R.string.one_key_login_privacy1), service1?.getUserAgreement(), spannableString2)
            val service2 = ServiceLocator.getService(IUrlProviderService::class.java)
            addLinkSpan(privacyContent2, context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_name, "funmet"), service2?.getPrivacyPolicyUrl(), spannableString2)

            tvContent.text = spannableString2
        }
        // Applied to both variants, after the spans are in place.
        tvContent.enableLinkMovement()

        // The exit label is used only for the non-first variant with exitIfDisagree; otherwise the
        // layout's own cancel text stays.
        if (!isFirstDialog && exitIfDisagree) {
            tvCancel.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.topic_edit_dialog_back_exit)
        }

        tvCancel.setOnClickListener {
            // Disagreement is stored only in the non-first variant; in the first variant cancel
            // just reports false and closes.
            if (!isFirstDialog) {
                val iPrivacyService = ServiceLocator.getService(IPrivacyService::class.java)
                iPrivacyService?.setAgreePrivacyAgreement(false)
            }
            dialogListener?.onClick(false)
            dismiss()
        }
        tvSure.setOnClickListener {

            // The agreement is stored before the sync and Wellato calls below; the listener and
            // dismiss come last.
            val iPrivacyService = ServiceLocator.getService(IPrivacyService::class.java)
            iPrivacyService?.setAgreePrivacyAgreement(true)

            Auth.syncPcid("funmet_andr", DataConfigManager.isAuditStatus())

            ServiceLocator.getService(IWellato::class.java)?.setUserAgreed(true)
            // Throws if no application context is held; the callback posts a SlyMessageStub once
            // the hdid update calls back.
            ServiceLocator.getService(IWellato::class.java)?.updateHdid(AppContextHolder.getAppContext()!!) {
                Sly.post(SlyMessageStub())
            }
            ServiceLocator.getService(IWellato::class.java)?.appRun()

            dialogListener?.onClick(true)
            dismiss()
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Logged while the view is built, so it shows the hdid before any confirm.
        Log2.info(TAG, "Privacy hdid ${ServiceLocator.getService(IWellato::class.java)?.getHdid()}")
    }

    /**
     * Acts only when the text is a SpannedString, such as the Html.fromHtml result; any other text
     * is left unchanged.
     */
    fun makeUrlSpansClickable(contentView: TextView) {
        val oldText = contentView.text
        val spanned: SpannedString
        if (oldText is SpannedString) {
            spanned = contentView.text as SpannedString
            val stringEnd = oldText.length
            val spans = spanned.getSpans(0, stringEnd, URLSpan::class.java)
            val newText = SpannableStringBuilder(oldText)
            // Only the URLSpans are dropped; HTML formatting stays and the URLSpan ranges get a
            // span back, as clickable text.
            for (urlSpan in spans) {
                newText.removeSpan(urlSpan)
            }

            for (urlSpan in spans) {
                val clickSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val service = ServiceLocator.getService(IWebViewService::class.java)
                        if (service != null) {
                            // Opens the span's own URL; does nothing when no web view service is
                            // registered.
                            service.toJSSupportedWebView(attachActivity, urlSpan.url)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = context.resources.getColor(R.color.color_42a4ff)
                    }
                }
                // Start and end come from the original spanned text, which still holds the
                // URLSpans because they were removed only from the copy.
                newText.setSpan(clickSpan, spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }


            contentView.text = newText
        }
    }

    fun addLinkSpan(
        privacyContent2: String,
        linkText: String,
        url: String?,
        spannableString2: SpannableStringBuilder
    ) {
        url?.let {
            val clickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val service = ServiceLocator.getService(IWebViewService::class.java)
                    if (service != null) {
                        service.toJSSupportedWebView(attachActivity, it)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.resources.getColor(R.color.color_42a4ff)
                }
            }
            // indexOf finds only the first occurrence and gives -1 when the text is missing.
            val beginIndex = privacyContent2.indexOf(linkText)
            val endIndex = beginIndex + linkText.length
            // A link is set only when the text starts after index 0 and ends before the last
            // character. For a 40-character notice, a match at 10 of length 6 spans 10 to 16 and
            // is linked; a match at 0, or one ending at 40, is skipped.
            if (privacyContent2.length > endIndex && beginIndex > 0) {
                spannableString2.setSpan(clickSpan, beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * This initializer runs after the init block, so it starts as null even though initView has
     * already run.
     */
    private var mDismissListener: (() -> Unit)? = null
    override fun setDismissListener(listener: () -> Unit) {
        mDismissListener = listener
    }

    override fun canReplace(): Boolean {
        // Always allows the dialog manager to replace this dialog.
        return true
    }

    override fun showByManager(fragment: Fragment) {
        // The fragment is not used; the dialog is shown on its own context.
        show()
    }
}
