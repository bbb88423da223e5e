package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container that tells its listeners when the soft keyboard opens or closes, judged by its own
 * height: shrinking by more than a quarter of the screen means the keyboard came up.
 */
open class SoftKeyboardSizeWatchLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnResizeListener {
        /** The keyboard opened, [keyboardHeight] pixels tall. */
        fun onSoftPop(keyboardHeight: Int)

        fun onSoftClose()
    }

    private val listeners = mutableListOf<OnResizeListener>()
    private var fullHeight = 0
    private var keyboardShown = false

    fun addOnResizeListener(listener: OnResizeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnResizeListener(listener: OnResizeListener) {
        listeners.remove(listener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > fullHeight) fullHeight = h
        val shrunk = fullHeight - h
        val shown = shrunk > resources.displayMetrics.heightPixels / 4
        if (shown == keyboardShown) return
        keyboardShown = shown
        listeners.toList().forEach { if (shown) it.onSoftPop(shrunk) else it.onSoftClose() }
    }
}
