/*
 * Renders the view model's explainText into a TextView through the rich-text service, doing
 * nothing when the view is null or the service is absent.
 */
package com.dorvarex.velsanor.home.quick.view

import android.widget.TextView
import com.dorvarex.velsanor.richtext.api.IRichTextService
import service.AxisService

internal suspend fun richTextExplain(richText: TextView?, fragment: AbsQVMMediaFragment):
    Unit {
  richText?.let {
    AxisService.getService(IRichTextService::class.java)?.showRichText(
        richText.context,
        richText,
        fragment.viewModel!!.explainText
    )
  }
}
