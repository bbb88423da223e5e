/*
 * Shows a placeholder icon and text whenever a bound ViewGroup has no children. The constructor
 * inflates the layout, reads the styled attributes for the drawable, text and icon size, and
 * applies them. bindViewGroup stores the group to watch. A global-layout listener is kept on that
 * group's view tree only while this view is attached: it is added on attach and removed on detach.
 * Each layout pass then shows or hides ll_empty from the group's child count. The group can be
 * bound before or after attach.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import tv.athena.util.common.SizeUtils

class EmptyContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {

    private val TAG = "EmptyContainerView"
    /**
     * Null until bindViewGroup runs, and no listener is registered while it is null.
     */
    private var viewGroup: ViewGroup? = null
    private var emptySrc: Drawable? = null
    private var emptyText: String? = null
    private var emptyIconWidth: Int = 0
    private var emptyIconHeight: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_list_empty_view, this, true)
        val typeArray: TypedArray =
            context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.EmptyContainerView, defStyleAttr, 0)

        emptySrc = typeArray.getDrawable(com.dorvarex.velsanor.framework.R.styleable.EmptyContainerView_empty_src)
        emptyText = typeArray.getString(com.dorvarex.velsanor.framework.R.styleable.EmptyContainerView_empty_text)

        // getDimension returns pixels, so the default is 120dp converted to pixels; toInt
        // truncates any fraction.
        emptyIconWidth =
            typeArray.getDimension(com.dorvarex.velsanor.framework.R.styleable.EmptyContainerView_empty_icon_width, SizeUtils.dp2px(120f).toFloat())
                .toInt()
        emptyIconHeight =
            typeArray.getDimension(com.dorvarex.velsanor.framework.R.styleable.EmptyContainerView_empty_icon_height, SizeUtils.dp2px(120f).toFloat())
                .toInt()

        emptySrc?.let { findViewById<ImageView>(R.id.iv_empty_icon).setImageDrawable(it) }
        emptyText?.let { findViewById<TypeCompatTextView>(R.id.tv_empty_text).text = it }

        // The cast requires the icon's parent in layout_list_empty_view to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        val iconParams = findViewById<ImageView>(R.id.iv_empty_icon).layoutParams as LinearLayout.LayoutParams
        iconParams.width = emptyIconWidth
        iconParams.height = emptyIconHeight
        findViewById<ImageView>(R.id.iv_empty_icon).layoutParams = iconParams
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        typeArray.recycle()
    }

    fun bindViewGroup(bindViewGroup: ViewGroup) {
        this.viewGroup = bindViewGroup
        // If the view is already attached, onAttachedToWindow will not fire again, so the listener
        // is added right away.
        if (isAttachedToWindow) {
            viewGroup?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewGroup?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewGroup?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        Log2.debug(TAG, "fl_container height = ${viewGroup?.childCount}")
        // A child count of 0 gives VISIBLE, and one or more children give GONE; a null group
        // compares unequal to 0 and hides the placeholder.
        val isShow = viewGroup?.childCount == 0
        findViewById<LinearLayout>(R.id.ll_empty).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Replaces only the text and icon; the icon size read from attributes in init stays as it was.
     */
    fun updateEmptyRes(emptyText: String, iconRes: Int) {
        findViewById<TypeCompatTextView>(R.id.tv_empty_text).text = emptyText
        findViewById<ImageView>(R.id.iv_empty_icon).setImageResource(iconRes)
    }
}
