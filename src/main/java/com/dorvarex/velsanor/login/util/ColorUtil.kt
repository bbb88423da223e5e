/*
 * Resolves a color resource id to a color int with the application context, so callers need no
 * Context.
 */
package com.dorvarex.velsanor.login.util

import androidx.core.content.ContextCompat
import tv.athena.util.AppContext

object ColorUtil {
    fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(AppContext.getContext(), colorId)
    }
}
