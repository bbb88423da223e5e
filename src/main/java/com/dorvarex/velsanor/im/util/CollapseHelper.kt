package com.dorvarex.velsanor.im.util

import android.view.View

/** Collapses a chat tip the user closed (ChatFreeVideoTipsView's collapse button). */
object CollapseHelper {
    fun handleCollapse(view: View) {
        view.visibility = View.GONE
    }
}
