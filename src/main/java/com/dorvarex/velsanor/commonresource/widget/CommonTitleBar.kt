/*
 * Title bar built on ConstraintLayout. Its left icon, title, and right text or image are set from
 * XML attributes during construction, and can then be changed at runtime through title, leftAction
 * and a lazily built Right holder. A right item is shown only when it has content and its
 * visibility flag attribute is true.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClick

class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * right() fills this on its first call, so the three views are looked up only once.
     */
    private var right: Right? = null

    private var autoAdjust: Boolean = false

    init {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them at once.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title_bar, this)
        val ta = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar)

        // -1 marks an absent attribute, and in that case the left icon keeps whatever the layout
        // defines.
        val leftImageId = ta.getResourceId(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_image_left, -1)
        if (leftImageId != -1) {
            findViewById<ImageView>(R.id.iv_left)?.setImageResource(leftImageId)
        }
        autoAdjust = ta.getBoolean(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_title_auto_adjust, false)
        val title = ta.getString(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_title_text) ?: ""
        if (!TextUtils.isEmpty(title)) {
            title(title)
        }
        val rightText = ta.getString(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_right_text) ?: ""
        val imageId = ta.getResourceId(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_image_right, -1)
        // The right text is set only when it is non-empty, and made visible only if
        // right_text_visible is also true; otherwise its visibility comes from the layout.
        if (!TextUtils.isEmpty(rightText)) {
            findViewById<TypeCompatTextView>(R.id.v_tv_right)?.text = rightText
            if (ta.getBoolean(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_right_text_visible, false)) {
                findViewById<TypeCompatTextView>(R.id.v_tv_right).visibility = View.VISIBLE
            }
        }
        // The same rule applies to the right image, which is gated by right_image_visible.
        if (imageId != -1) {
            findViewById<ImageView>(R.id.v_imv_right)?.setImageResource(imageId)
            if (ta.getBoolean(com.dorvarex.velsanor.framework.R.styleable.CommonTitleBar_right_image_visible, false)) {
                findViewById<ImageView>(R.id.v_imv_right).visibility = View.VISIBLE
            }
        }
        ta.recycle()
    }

    /**
     * Later calls return the cached holder, whose fields can be null if a view is missing from the
     * layout.
     */
    fun right(): Right? {
        if (right == null) {
            right = Right(
                findViewById<LinearLayout>(R.id.v_right),
                findViewById<TypeCompatTextView>(R.id.v_tv_right),
                findViewById<ImageView>(R.id.v_imv_right)
            )
        }

        return right
    }

    /**
     * Sets the text and then, only if the title view implements IAutoAdjust, asks it to fit its
     * text size to the new text.
     */
    fun title(title: CharSequence) {
        findViewById<TypeCompatTextView>(R.id.tv_title)?.text = title
        (findViewById<TypeCompatTextView>(R.id.tv_title) as? IAutoAdjust)?.autoTextSize()
    }

    fun leftAction(block: () -> Unit) {
        // If v_left is missing from the layout, the safe call skips attaching the handler.
        findViewById<FrameLayout>(R.id.v_left)?.setOnClick { block.invoke() }
    }

    fun leftView(): View? {
        return findViewById<FrameLayout>(R.id.v_left)
    }

    /**
     * The fields are nullable because each value comes from a findViewById lookup that may find
     * nothing.
     */
    data class Right(
        val parent: View?,
        val text: TextView?,
        val image: ImageView?
    )

}
