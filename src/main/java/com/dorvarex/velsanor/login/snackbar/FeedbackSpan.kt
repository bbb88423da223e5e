/*
 * A clickable text span that opens the feedback screen from the top activity that is not
 * destroyed, and tints its own text with the main dark color from the manager's context.
 */
package com.dorvarex.velsanor.login.snackbar

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import service.ServiceLocator

class FeedbackSpan(private val manager: LoginSnackBarManager) : ClickableSpan() {
    override fun onClick(widget: View) {
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            // Nothing happens if there is no live top activity or no feedback service is
            // registered. The fixed argument 8 is passed through unchanged.
            ServiceLocator.AxisService.getService<IFeedbackLogService>(IFeedbackLogService::class.java)?.toFeedback(
                it,
                8
            )
        }
    }


    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The color is set after the superclass styling, so it replaces the default link color
        // while keeping the rest of that styling.
        ds.color = ContextCompat.getColor(manager.context, R.color.color_main_dark)
    }
}
