/*
 * Shows a consent checkbox beside a sentence whose user-agreement and privacy-policy phrases are
 * bold, colored and open a web page when tapped. The initial checked state comes from the
 * privacy_checked attribute, or from the PRIVACY_AUTO_AGREE config when that is absent, and is
 * applied to the checkbox in initView together with the text. Callers ask checkPrivacyStatus
 * before going on; when it is unchecked, a dialog is shown, and agreeing there checks the box,
 * records consent through PrivacyManager and calls processGoOn on the registered callback.
 */
package com.dorvarex.velsanor.login.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.privacy.dialog.SimplePrivacyDialog
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import app.log2.Log2
import app.privacy.PrivacyManager
import kotlin.jvm.JvmOverloads
import service.ServiceLocator

class LoginPrivacyWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflating with attachToRoot true adds the layout's children to this widget and returns the
     * widget itself, so lookups through mRootView search those children.
     */
    private val mRootView: View = LayoutInflater.from(context)
        .inflate(R.layout.login_privacy_widget_layout, this, true)

    private var mTermsColor = 0
    /**
     * Holds only the initial state; init overwrites it, and later state is read from the checkbox
     * itself.
     */
    private var mPrivacyChecked = true
    private var mContentColor = 0
    private var mPrivacyColor = 0

    init {
        val style = context.obtainStyledAttributes(attributeSet, R.styleable.LoginPrivacyWidget)
        mTermsColor = style.getColor(
            R.styleable.LoginPrivacyWidget_terms_color,
            Color.parseColor("#1FDFA5")
        )
        // With no privacy_checked attribute in the XML, the remote config decides whether the box
        // starts checked.
        mPrivacyChecked = style.getBoolean(
                R.styleable.LoginPrivacyWidget_privacy_checked,
            isPrivacyAutoAgree(),
        )
        mContentColor = style.getColor(
            R.styleable.LoginPrivacyWidget_content_color,
            Color.parseColor("#999999")
        )
        mPrivacyColor = style.getColor(
            R.styleable.LoginPrivacyWidget_privacy_color,
            Color.parseColor("#1FDFA5")
        )
        style.recycle()
    }

    /**
     * A false result means the dialog is now showing; continuing after the user agrees is left to
     * processGoOn, not to this return value.
     */
    fun checkPrivacyStatus(context: Context): Boolean {
        val checked = isPrivacyChecked()
        if (!checked) {
            showPrivacyTipDialog(context, mRootView.findViewById(R.id.login_privacy_checkbox))
        }
        return checked
    }

    fun initView() {
        // The listener is attached before the initial state is set, so the assignment below
        // reports to the callback when it changes the box's state.
        mRootView.findViewById<AppCompatCheckBox>(R.id.login_privacy_checkbox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                mWidgetCallback?.onCheckStatusChange(isPrivacyChecked())
            }
        mRootView.findViewById<AppCompatCheckBox>(R.id.login_privacy_checkbox).isChecked =
            mPrivacyChecked
        setupPrivacyText()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The framework calls this only when the widget is inflated from XML, so an instance built
        // in code must call initView itself.
        initView()
    }

    fun isPrivacyAutoAgree() : Boolean {
        return AppConfigV2.getBoolean(AppConfigKey.PRIVACY_AUTO_AGREE)
    }

    private fun setupPrivacyText() {
        val userTip = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_agreenment_tip)
        val privacyTip = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.privacy_login_privacy_tip)
        val tipStr = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.login_privacy_content)
        // userTip and privacyTip fill the format's arguments in that order, and are then searched
        // for in the result to place the spans.
        val privacyStr = String.format(tipStr, userTip, privacyTip)
        val tipSpannableStringBuilder =
            SpannableStringBuilder(privacyStr)

        val privacyColor = ContextCompat.getColor(context, R.color.login_privacy_policy_hight)

        // The span starts at the first occurrence; for example, in "Agree to Terms and Privacy"
        // with userTip "Terms", the range is 9 to 14.
        val userStartIndex = tipSpannableStringBuilder.indexOf(userTip, 0)
        tipSpannableStringBuilder.setSpan(object : TextColorClickableSpan(privacyColor) {
            override fun onClick(widget: View) {
                // The URL is looked up on each click
                jump2WebPage(ServiceLocator.getService(IUrlProviderService::class.java)?.userAgreement.orEmpty())
            }
        }, userStartIndex, userStartIndex + userTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tipSpannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            userStartIndex,
            userStartIndex + userTip.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Searches from the start as well, so the privacy link takes the first occurrence of
        // privacyTip.
        val privacyStartIndex: Int = tipSpannableStringBuilder.indexOf(privacyTip)
        tipSpannableStringBuilder.setSpan(object : TextColorClickableSpan(privacyColor) {
            override fun onClick(widget: View) {
                jump2WebPage(ServiceLocator.getService(IUrlProviderService::class.java)?.privacyPolicyUrl.orEmpty())
            }
        }, privacyStartIndex, privacyStartIndex + privacyTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tipSpannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            privacyStartIndex,
            privacyStartIndex + privacyTip.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // A clickable span receives taps only when the text view has link movement enabled.
        mRootView.findViewById<TypeCompatTextView>(R.id.login_privacy_text).enableLinkMovement()
        mRootView.findViewById<TypeCompatTextView>(R.id.login_privacy_text)
            .setText(tipSpannableStringBuilder)


        // Sets the base color for plain text; the link ranges keep their own color because the
        // span sets it when drawing.
        mRootView.findViewById<TypeCompatTextView>(R.id.login_privacy_text).setTextColor(mContentColor)
    }

    private fun jump2WebPage(url: String) {
        // An empty URL, from a missing service or a null property turned into an empty string by
        // orEmpty, is logged and no page opens.
        if (TextUtils.isEmpty(url)) {
            Log2.info(TAG, "jump2WebPage url is empty, ignored.")
            return
        }
        val scope = ServiceLocator.getService(IWebViewService::class.java)
        // The widget's context must be an Activity, or this cast throws.
        scope?.toJSSupportedWebView(context as Activity, url)
    }

    private fun showPrivacyTipDialog(context: Context, checkbox: AppCompatCheckBox) {
        val dialog = SimplePrivacyDialog()
        // The checkbox is set first, so onCheckStatusChange fires before consent is stored and
        // processGoOn runs.
        dialog.agreeListener = {
            Log2.info(TAG, "SimplePrivacyDialog onConfirm")
            checkbox.isChecked = true
            PrivacyManager.agree(true)
            mWidgetCallback?.processGoOn()
        }
        dialog.show(context)
    }

    /**
     * Every call goes through a safe call, so without a callback, change and continue events are
     * dropped.
     */
    private var mWidgetCallback: WidgetCallback? = null

    fun setWidgetCallback(callback: WidgetCallback) {
        mWidgetCallback = callback
    }

    fun isPrivacyChecked(): Boolean {
        return mRootView.findViewById<AppCompatCheckBox>(R.id.login_privacy_checkbox).isChecked
    }

    /**
     * Also reports to the callback when the value differs from the current one.
     */
    fun updatePrivacyCheckStatus(isChecked: Boolean) {
        mRootView.findViewById<AppCompatCheckBox>(R.id.login_privacy_checkbox).isChecked = isChecked
    }

    companion object {
        private const val TAG = "LoginPrivacyWidget"

        interface WidgetCallback {
            fun onCheckStatusChange(checked: Boolean)
            fun processGoOn()
        }

        abstract class TextColorClickableSpan constructor(
            private val color: Int
        ) : ClickableSpan() {
            /**
             * Replaces the default link color and underline with the given color and no underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }
}
