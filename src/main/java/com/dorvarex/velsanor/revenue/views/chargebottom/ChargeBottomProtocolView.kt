/*
 * Inflates the charge page footer and, based on the configured bottom protocol style, shows either
 * a privacy line with two tappable links or a question entry. In the protocol style, initView
 * reveals tv_privacy and fills it through setupPrivacyText; in any other style only tv_question is
 * visible. The question tap opens feedback for the top activity that is not destroyed. Each link
 * opens a JS-supported web view through services looked up from AxisService.
 */
package com.dorvarex.velsanor.revenue.views.chargebottom

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.revenue.FlavorDiffConfigUtils
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import tv.athena.util.infix.onClick
import service.AxisService
import app.config4.UrlConfig

class ChargeBottomProtocolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_charge_bottom_protocol, this)
        initView()
    }

    fun initView() {
        if (FlavorDiffConfigUtils.getChargeBottomProtocolStyle2() == FlavorDiffConfigUtils.ChargeBottomProtocolStyle.STYLE_PROTOCOL.style) {
            findViewById<TypeCompatTextView>(R.id.tv_privacy)?.setVisible()
            setupPrivacyText()
            findViewById<TypeCompatTextView>(R.id.tv_question)?.setGone()
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_privacy)?.setGone()
            findViewById<TypeCompatTextView>(R.id.tv_question)?.setVisible()
        }
        // The click listener is attached in both styles, even when tv_question is gone. If there
        // is no top activity that is not destroyed, the tap does nothing.
        findViewById<TypeCompatTextView>(R.id.tv_question)?.onClick {
            BasicConfig.notDestroyedTopActivity?.let {
                AxisService.getService(IFeedbackLogService::class.java)?.toFeedback(
                    it,
                    2
                )
            }
        }
    }


    fun setupPrivacyText() {
        // A highlight colour of 0 is transparent, so a tapped link shows no coloured selection
        // background.
        findViewById<TypeCompatTextView>(R.id.tv_privacy)?.highlightColor = 0
        // The text is built in order: the agreement tip as plain text, then the recharge protocol
        // link, then the consume rule link. Each span covers only the string appended with it.
        findViewById<TypeCompatTextView>(R.id.tv_privacy)?.text = SpannableUtil.newInstance()
            .append(getStringById(com.dorvarex.velsanor.framework.R.string.charge_agreement_tips))
            .append(
                getStringById(com.dorvarex.velsanor.framework.R.string.user_recharge_protocol),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Both service lookups may return null. A missing web view service skips
                        // navigation, and a missing URL provider passes a null URL on to the web
                        // view.
                        AxisService.getService(IWebViewService::class.java)?.toJSSupportedWebView(
                            BasicConfig.notDestroyedTopActivity,
                            AxisService.getService(IUrlProviderService::class.java)?.getRechargeAgreement()
                        )
                    }

                    // Overriding without calling super sets only the colour, taken from the app
                    // context. The link therefore skips the default link colour and underline.
                    override fun updateDrawState(ds: TextPaint) {
                        if (context != null) {
                            ds.color = ContextCompat.getColor(
                                BasicConfig.appContext,
                                com.dorvarex.velsanor.commonresource.R.color.text_19_333333
                            )
                        }
                    }
                }
            )
            .append(
                getStringById(com.dorvarex.velsanor.framework.R.string.platform_consume_rule),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AxisService.getService(IWebViewService::class.java)?.toJSSupportedWebView(
                            BasicConfig.notDestroyedTopActivity,
                            UrlConfig.homeBrickUrl
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (context != null) {
                            ds.color = ContextCompat.getColor(
                                BasicConfig.appContext,
                                com.dorvarex.velsanor.commonresource.R.color.text_19_333333
                            )
                        }
                    }
                }
            )
            .build()
        // Without link movement, the ClickableSpans above would not receive taps.
        findViewById<TypeCompatTextView>(R.id.tv_privacy)?.enableLinkMovement()
    }
}
