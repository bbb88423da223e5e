/*
 * Lets the user choose Alipay or WeChat Pay for a subscription, and shows the VIP agreement link.
 * Init inflates the layout and wires the clicks, so a caller only registers a listener through
 * setPayChannelCallback. Each tap checks the network and, if connected, hands the chosen PayType
 * to that listener. setItemWidth gives both option rows the same width.
 */
package com.dorvarex.velsanor.revenue.widget

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.config4.UrlConfig
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import service.ServiceLocator
import tv.athena.live.utils.DimensUtils
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

/**
 * 订阅支付方式切换
 */
class SubscribePayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setPayChannelCallback is called, so taps before then are dropped by the
     * safe call.
     */
    private var mCallback: IPayChannelCallback? = null

    interface IPayChannelCallback {

        fun onPayChannel(payType: PayType)
    }

    /**
     * The layout must be inflated into this view first, because initView finds its children by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_subscribe_pay_view, this)
        initView()
    }

    fun initView() {
        // The handler checks connectivity itself and shows the network error toast instead of
        // reporting a channel when offline.
        findViewById<RelativeLayout>(R.id.ll_zhifubao).setOnClickWithNetworkCheck {
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast(getStringById(com.dorvarex.velsanor.framework.R.string.network_error))
                return@setOnClickWithNetworkCheck
            }
            mCallback?.onPayChannel(PayType.ALI_PAY)
        }

        findViewById<RelativeLayout>(R.id.ll_weixin).setOnClickWithNetworkCheck {
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast(getStringById(com.dorvarex.velsanor.framework.R.string.network_error))
                return@setOnClickWithNetworkCheck
            }
            mCallback?.onPayChannel(PayType.WECHAT_PAY)
        }

        // Plain agreement text is followed by a clickable link span, and enableLinkMovement lets
        // that span receive taps.
        findViewById<TypeCompatTextView>(R.id.tv_buy_vip_tips).apply {
            text = SpannableUtil.newInstance().append(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_vip_agreement))
                    .append(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_vip_agreement_jump), object : ClickableSpan() {
                        // Opens the agreement URL in a web view on the top activity, and does
                        // nothing if no web view service is found.
                        override fun onClick(view: View) {
                            ServiceLocator.axis.getService(IWebViewService::class.java)
                                    ?.toJSSupportedWebView(BasicConfig.notDestroyedTopFragmentActivity, UrlConfig.findYouVipAgreementUrl)
                        }

                        // Super is not called, so the default link color and underline are not
                        // applied, and only this color is set.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_19_333333)
                        }
                    }).build()
        }.enableLinkMovement()


    }

    /**
     * The value is in dp and is converted to pixels, so 100f becomes 100 times the screen density.
     */
    fun setItemWidth(width: Float) {
        val itemWidth = DimensUtils.dp2px(width)
        findViewById<RelativeLayout>(R.id.ll_zhifubao).layoutParams.width = itemWidth
        findViewById<RelativeLayout>(R.id.ll_weixin).layoutParams.width = itemWidth
        invalidate()
    }

    fun setPayChannelCallback(callback: IPayChannelCallback) {
        mCallback = callback
    }

}
