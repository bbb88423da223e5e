package com.dorvarex.velsanor.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Shows either a content view ([setContentLayout]) or an empty state (an image over a text), as
 * the list it wraps has items or not.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var contentView: View? = null
    private val emptyImage = ImageView(context)
    private val emptyText = TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER
    }
    private val emptyLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(emptyImage)
        addView(emptyText)
        visibility = View.GONE
    }

    /** The id of the empty state's text view. */
    val emptyTextView: Int get() = emptyText.id

    init {
        addView(emptyLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setContentLayout(view: View) {
        contentView = view
    }

    fun setEmptyText(@StringRes textId: Int) {
        emptyText.setText(textId)
    }

    fun setEmptyImage(@DrawableRes imageId: Int) {
        emptyImage.setImageResource(imageId)
    }

    fun showEmptyLayout() {
        contentView?.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
    }

    fun showContentLayout() {
        emptyLayout.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }
}
