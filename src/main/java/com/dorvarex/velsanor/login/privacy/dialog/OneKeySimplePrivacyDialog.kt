/*
 * Shows a centred, fixed-width privacy consent dialog whose body text turns the user-agreement and
 * privacy-policy titles into coloured links that open web pages. The cancel and confirm buttons
 * report false or true through callback and then dismiss. The layout is built once from the
 * constructor, while onStart only sizes the window. The IDialog overrides let a dialog manager
 * show it from an activity.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.AxisService

class OneKeySimplePrivacyDialog(context: Context) : LegacyBaseDialog(context, R.style.login_dialog_fullscreen_pop), IDialog {
    /**
     * When this is null, the buttons still close the dialog but the choice is not reported; it is
     * read at click time, so it can be set after construction.
     */
    var callback: ((agreePrivacy: Boolean) -> Unit)? = null

    companion object {
        private const val TAG = "OneKeyPrivacyDialog"
    }

    init {
        // Runs in the constructor, so the content view and spans exist before any show() call.
        initView()
    }

    override fun onStart() {
        super.onStart()

        val dialogWindow = window!!
        dialogWindow.attributes.also {
            it.width = ScreenUtils.dipToPx(300f)
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            // Assigning the attributes back is what makes the window apply the new width, height
            // and gravity.
            dialogWindow.attributes = it
        }
    }

    fun initView() {
        //弹框的基本设置
        val layout = LayoutInflater.from(getContext())
            .inflate(R.layout.login_simple_privacy_dialog, null)
        setContentView(layout)
        layout.findViewById<TextView>(R.id.tv_title)?.apply {
            visibility = View.VISIBLE
        }
        layout.findViewById<TextView>(R.id.tv_content).apply {
            val ctx = this@OneKeySimplePrivacyDialog.context
            val agreementStr = ctx.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_agreenment_tip)
            val privacyStr = ctx.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_privacy_tip)
            val showContent = ctx.getString(
                com.dorvarex.velsanor.framework.R.string.privacy_login_tip_agree, agreementStr, privacyStr
            )
            val spannableString = SpannableStringBuilder(showContent)
            // Opens the user agreement in the web view on the top non-destroyed activity; it does
            // nothing if the web view service is absent, and the URL is null when the URL provider
            // is absent.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val iWebViewService = AxisService.getService(IWebViewService::class.java) ?: return
                    val activity = BasicConfig.getNotDestroyedTopActivity()
                    val urlProviderService = AxisService.getService(IUrlProviderService::class.java)
                    iWebViewService.toJSSupportedWebView(
                        activity = activity,
                        url = urlProviderService?.userAgreement
                    )
                }

                // Only the colour is set and super is not called, so the link text is drawn
                // without ClickableSpan's default underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(ctx, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)
                }
            }, showContent.indexOf(agreementStr), showContent.indexOf(agreementStr) + agreementStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Same handling as the agreement link, but it opens the privacy policy URL.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val iWebViewService = AxisService.getService(IWebViewService::class.java) ?: return
                    val activity = BasicConfig.getNotDestroyedTopActivity()
                    val urlProviderService = AxisService.getService(IUrlProviderService::class.java)
                    iWebViewService.toJSSupportedWebView(
                        activity = activity,
                        url = urlProviderService?.privacyPolicyUrl
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(ctx, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)
                }
            }, showContent.indexOf(privacyStr), showContent.indexOf(privacyStr) + privacyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 设置协议、隐私文字的颜色
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)),
                spannableString.indexOf(agreementStr),
                spannableString.indexOf(agreementStr) + agreementStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // These colour spans repeat the colour that updateDrawState already applies to the
            // clickable ranges.
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, com.dorvarex.velsanor.commonresource.R.color.color_main_dark)),
                spannableString.indexOf(privacyStr),
                spannableString.indexOf(privacyStr) + privacyStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spannableString
            enableLinkMovement()
        }

        //取消按钮设置
        findViewById<TextView>(R.id.tv_cancel).apply {
            text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.permission_tips_cancel)
            // The callback runs before dismiss, so a listener sees the choice while the dialog is
            // still showing.
            setOnClickListener {
                callback?.invoke(false)
                dismiss()
            }
        }

        //确定按钮设置
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.agree)
            setOnClick {
                callback?.invoke(true)
                dismiss()
            }
        }

        // With back and outside taps disabled, the dialog closes only through these two buttons,
        // so the callback is the single route for the result.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Always tells the manager that this dialog may be replaced.
     */
    override fun canReplace(): Boolean = true

    /**
     * This overload does nothing, so the dialog appears only through the activity overload.
     */
    override fun showByManager(fragment: Fragment) {
    }

    /**
     * Shows at once and reports success whatever activity is passed.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show()
        return true
    }

    /**
     * The listener is ignored and will never be called.
     */
    override fun setDismissListener(listener: () -> Unit) {
    }
}
