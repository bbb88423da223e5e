/*
 * A horizontal row showing an optional icon and label for a login option, set from XML attributes
 * or from updateData. Both sources only fill fields; refreshViews pushes them into the child
 * views, hiding the icon when there is none and the label when the text is empty. The first
 * refresh runs from onFinishInflate, and the text color lives in a field so later refreshes keep
 * it.
 */
package com.dorvarex.velsanor.login.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.login.R

class LoginMethodItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val mRootView: View
    private var mMethodText: String
    private var mMethodIcon: Drawable? = null
    /**
     * refreshViews reapplies this value on every refresh; it starts as the color set in the layout.
     */
    private var mTextColor: Int = 0

    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.login_method_item_layout, this, true)
        // Captures the layout's own label color before any caller overrides it.
        mTextColor = mRootView.findViewById<TypeCompatTextView>(R.id.login_method_content).currentTextColor
        mMethodText = ""
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val array = context.obtainStyledAttributes(
            attrs, R.styleable.LoginMethodItem
        )
        mMethodIcon = array.getDrawable(R.styleable.LoginMethodItem_method_icon)
        // A missing attribute becomes an empty string, which refreshViews treats as hiding the
        // label.
        mMethodText = array.getString(R.styleable.LoginMethodItem_method_text) ?: ""
        // Attributes must be read before recycle, since the TypedArray must not be used
        // afterwards.
        array.recycle()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML; an instance built in code
        // shows its layout defaults until updateData or refreshViews is called.
        refreshViews()
    }

    /**
     * Applies at once even when the label is hidden; the stored color is applied again on every
     * refresh.
     */
    fun setTextColor(@ColorInt color: Int) {
        mTextColor = color

        mRootView.findViewById<TypeCompatTextView>(R.id.login_method_content).apply {
            setTextColor(mTextColor)
        }
    }

    fun updateData(@DrawableRes iconId: Int, text: String) {
        mMethodIcon = ResourceUtil.getDrawable(iconId)
        mMethodText = text
        refreshViews()
    }

    fun refreshViews() {
        if (mMethodIcon == null) {
            mRootView.findViewById<ImageView>(R.id.login_method_icon).setGone()
        } else {
            mRootView.findViewById<ImageView>(R.id.login_method_icon).run {
                setVisible()
                setImageDrawable(mMethodIcon)
            }
        }

        // TextUtils.isEmpty is true for null and for an empty string, so both hide the label.
        if (TextUtils.isEmpty(mMethodText)) {
            mRootView.findViewById<TypeCompatTextView>(R.id.login_method_content).setGone()
        } else {
            mRootView.findViewById<TypeCompatTextView>(R.id.login_method_content).run {
                setVisible()
                text = mMethodText
                setTextColor(mTextColor)
            }
        }
    }

}
