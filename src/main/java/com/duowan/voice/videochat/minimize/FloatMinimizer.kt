/*
 * Shows the minimized call as one foreground float window under a fixed tag, holding a new
 * MinimizeView and the caller's OnInvokeView. show removes any existing window with that tag
 * before building a new one, and dismiss removes it by the same tag.
 */
package com.duowan.voice.videochat.minimize

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import com.duowan.voice.videochat.minimize.view.MinimizeView
import com.renrotec.enums.ShowPattern
import com.renrotec.interfaces.OnInvokeView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import renrotec.wrapper.RenroTecFacade

class FloatMinimizer {
    @JvmField
    val tag: String = "floatMinimize"

    fun show(context: Context, rect: Rect?, provider: OnInvokeView) {
        // Dismissing first keeps at most one window per tag, so repeated show calls replace the
        // window rather than stack new ones.
        if (RenroTecFacade.getFloatView(tag) != null) {
            dismiss()
        }
        // With no anchor rect the window sits 120 px down. Otherwise the status bar is subtracted
        // from rect.top, so with top 300 and a 72 px bar the offset is 228, placed at the END edge
        // with x 0.
        val yOffset = if (rect == null) 120 else rect.top - ScreenUtils.getStatusBarHeight(context)
        RenroTecFacade.FloatBuilder(context.applicationContext)
            .setFloatTag(tag)
            .setShowPattern(ShowPattern.FOREGROUND)
            .setOffset(Gravity.END, 0, yOffset)
            .setAnimator(null).setLayout(
                MinimizeView(context.applicationContext),
                provider
            ).show()
    }

    fun dismiss() {
        RenroTecFacade.dismiss(tag)
    }
}
