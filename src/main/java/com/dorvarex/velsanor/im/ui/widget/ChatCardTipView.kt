/*
 * Inflates a chat-card tip layout into this frame and makes the whole view clickable. A click
 * opens a web page of card props and reports an event. upDataChatCardSum updates the count badge
 * inside the inflated layout, so it relies on init having inflated it first.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.config4.UrlConfig
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.AxisService

/**
 * 聊天卡片提示
 */
class ChatCardTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_chat_card, this, true)
        setOnClick {
            // With no top activity, the page is not opened, but the event below is still sent.
            BasicConfig.topActivity?.run {
                val webViewService = AxisService.getService(IWebViewService::class.java)
                webViewService?.toJSSupportedWebView(this, UrlConfig.chatCardPropsUrl)
            }
            AxisService.getService(IWellato::class.java)?.sendEvent("512010", "0002")

        }
    }


    /**
     * 更新卡片数量
     */
    fun upDataChatCardSum(sum: Int) {
        // Zero or negative hides the badge; 1 to 99 shows the digits; 100 or more is capped, for
        // example 150 shows "99+".
        if (sum <= 0) {
            findViewById<TypeCompatTextView>(R.id.tv_sum).setGone()
        } else {
            if (sum < 100) {
                findViewById<TypeCompatTextView>(R.id.tv_sum).text = sum.toString()
            } else {
                findViewById<TypeCompatTextView>(R.id.tv_sum).text = "99+"
            }

            findViewById<TypeCompatTextView>(R.id.tv_sum).setVisible()
        }

    }
}
