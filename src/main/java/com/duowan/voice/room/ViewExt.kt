/*
 * Detaches a view from its ViewGroup parent, ending any pending transition first.
 */
package com.duowan.voice.room

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent() {
    (parent as? ViewGroup)?.let {
        it.endViewTransition(this)
        it.removeView(this)
    }
}
