/*
 * Recolors the rich-text markup and shows it in a TextView through the IRichTextService found by
 * lookup.
 */
package com.dorvarex.velsanor.home.quick.view

import android.widget.TextView
import com.dorvarex.velsanor.richtext.api.IRichTextService
import service.AxisService

internal suspend fun showFreeMinutesRichText(richText: String, textView: TextView) {
    // 替换富文本中的颜色后再显示
    val newRichText = richText.replace("\"#FFFFFF\"", "\"#666666\"").replace("\"#FEE440\"", "\"#8D65FF\"")
    // Without that service, the TextView is not touched.
    AxisService.serviceLookup.getService(IRichTextService::class.java)
        ?.applyRichText(
            textView.context, textView, newRichText
        )
}
