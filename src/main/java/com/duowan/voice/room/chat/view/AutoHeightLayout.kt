package com.duowan.voice.room.chat.view

import android.content.Context
import android.util.AttributeSet
import com.dorvarex.velsanor.framework.widget.SoftKeyboardSizeWatchLayout

/**
 * A chat layout that follows the soft keyboard: it hears from [SoftKeyboardSizeWatchLayout] when
 * the keyboard comes up or goes, and a keyboard height other than the last one is passed on to
 * [onSoftKeyboardHeightChanged].
 */
abstract class AutoHeightLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SoftKeyboardSizeWatchLayout(context, attrs), SoftKeyboardSizeWatchLayout.OnResizeListener {

    protected var softKeyboardHeight = 0

    init {
        addOnResizeListener(this)
    }

    override fun onSoftPop(keyboardHeight: Int) {
        if (softKeyboardHeight != keyboardHeight) {
            softKeyboardHeight = keyboardHeight
            onSoftKeyboardHeightChanged(keyboardHeight)
        }
    }

    override fun onSoftClose() {
    }

    abstract fun onSoftKeyboardHeightChanged(height: Int)
}
