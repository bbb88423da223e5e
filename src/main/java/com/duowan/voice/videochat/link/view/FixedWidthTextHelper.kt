/*
 * Sizes a TextView from a normalized copy of its text, so its width stays steady while the digits
 * change; it never sets the text itself.
 */
package com.duowan.voice.videochat.link.view

import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView

class FixedWidthTextHelper {

    var lastText: String = ""

    fun setFixedWidthText(tv_start_live_time: TypeCompatTextView, text: String) {
        val replaceText = text.replace("1", "0")
        // Resizes only when the length changes, e.g. "9:59" to "10:00" (4 to 5).
        if (replaceText.length != lastText.length) {
            lastText = replaceText
            val width = tv_start_live_time.paint.measureText(replaceText + "5") // 多测量一个字符的宽度作为余量
            tv_start_live_time.layoutParams.apply {
                this.width = (width + 1).toInt()
                tv_start_live_time.layoutParams = this
            }
        }
    }
}
