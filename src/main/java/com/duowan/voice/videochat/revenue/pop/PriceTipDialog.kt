/*
 * Popup that shows one line of price tip text, closes on outside touches and passes autoDismiss,
 * 3000 ms by default, to the base popup.
 */
package com.duowan.voice.videochat.revenue.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.widget.BasePopupWindow

class PriceTipDialog(context: Context, override val autoDismiss: Long = 3000) : BasePopupWindow(context, autoDismiss) {
    init {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_price_tip, null)
        isOutsideTouchable = true
    }

    fun setText(content: String) {
        // The text stays unchanged when tv_content is missing or not a TextView.
        contentView?.findViewById<View>(R.id.tv_content)?.let {
            (it as? TextView)?.text = content
        }
    }
}
