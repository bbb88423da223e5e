/*
 * Builds a close or hang-up button from an image and a text view, whose visibility depends on a
 * style value. The style is read once from XML at inflation and can be changed later with style().
 * setEnabled also passes the enabled state to the image so it can show a disabled look.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible

class CallCloseBtn @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_call_close_btn,
                this, true)

        val ta = context.obtainStyledAttributes(attrs,
                R.styleable.CallCloseBtn, defStyleAttr, 0)
        // The style defaults to STYLE_NORMAL, which needs no branch because the inflated layout is
        // left unchanged.
        val style = ta.getInt(R.styleable.CallCloseBtn_style, STYLE_NORMAL)
        when (style) {
            // In XML, the countdown style only reveals the text and leaves the image as inflated,
            // so both are shown.
            STYLE_COUNT_DOWN -> {
                findViewById<TypeCompatTextView>(R.id.tv_text).setVisible()
            }
            STYLE_TEXT -> {
                findViewById<ImageView>(R.id.iv).setGone()
                findViewById<TypeCompatTextView>(R.id.tv_text).setVisible()
            }
        }
        // The TypedArray must be recycled after reading; it is done only after every attribute is
        // read.
        ta.recycle()
    }

    /**
     * The child image is enabled or disabled along with the container, so any state-based drawable
     * on it follows the button.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        findViewById<ImageView>(R.id.iv).isEnabled = enabled
    }

    /**
     * Each branch sets both views explicitly, so the button can switch from any earlier style; an
     * unknown value leaves the views as they are.
     */
    fun style(style: Int) {
        when (style) {
            STYLE_NORMAL -> {
                findViewById<ImageView>(R.id.iv).setVisible()
                findViewById<TypeCompatTextView>(R.id.tv_text).setGone()
            }
            STYLE_COUNT_DOWN -> {
                findViewById<ImageView>(R.id.iv).setVisible()
                findViewById<TypeCompatTextView>(R.id.tv_text).setVisible()
            }
            STYLE_TEXT -> {
                findViewById<ImageView>(R.id.iv).setGone()
                findViewById<TypeCompatTextView>(R.id.tv_text).setVisible()
            }
        }
    }

    companion object {
        const val STYLE_NORMAL = 0
        const val STYLE_COUNT_DOWN = 1
        const val STYLE_TEXT = 2
    }
}
