/*
 * Top bar whose title text, colour and visibility, and back button visibility, come from XML
 * attributes read once at construction. adjustStatusBar moves the content below the status bar.
 * getBackView exposes the back button so callers can attach behaviour to it.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.DimenUtil

class AppPageTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var mTitle = ""
    private var mTitleColor = Color.parseColor("#222222")
    /**
     * These are raw View visibility ints taken from the attributes; the default of 0 is
     * View.VISIBLE.
     */
    private var mTitleVisibility = 0
    private var mBackVisibility = 0
    private val attachedView: View

    init {
        attachedView = LayoutInflater.from(context).inflate(R.layout.app_page_top_bar_layout, this, true)
        val ta = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.AppPageTopBar)
        mTitle = ta.getString(com.dorvarex.velsanor.framework.R.styleable.AppPageTopBar_title) ?: ""
        mTitleColor = ta.getColor(com.dorvarex.velsanor.framework.R.styleable.AppPageTopBar_title_color, Color.parseColor("#222222"))
        mTitleVisibility = ta.getInt(com.dorvarex.velsanor.framework.R.styleable.AppPageTopBar_title_visibility, 0)
        mBackVisibility = ta.getInt(com.dorvarex.velsanor.framework.R.styleable.AppPageTopBar_back_visibility, 0)
        // The TypedArray is recycled only after every value has been copied into fields, because
        // it must not be read after recycling.
        ta.recycle()

        // The fields are applied only here, so later changes to them would not reach the views.
        findViewById<TypeCompatTextView>(R.id.top_bar_title).visibility = mTitleVisibility
        findViewById<TypeCompatTextView>(R.id.top_bar_title).text = mTitle
        findViewById<TypeCompatTextView>(R.id.top_bar_title).setTextColor(mTitleColor)
        findViewById<FrameLayout>(R.id.top_bar_goback).visibility = mBackVisibility
    }

    /**
     * Sets the wrapper's top margin to the status bar height rather than adding to it, so repeated
     * calls give the same result. The wrapper's parent must supply FrameLayout.LayoutParams, or
     * the cast throws.
     */
    fun adjustStatusBar() {
        (attachedView.findViewById<FrameLayout>(R.id.top_bar_wrapper).layoutParams as LayoutParams).let {
            it.topMargin = DimenUtil.getStatusBarHeight(context)
            // The params are reassigned after editing so the wrapper requests a new layout with
            // the margin.
            attachedView.findViewById<FrameLayout>(R.id.top_bar_wrapper).layoutParams = it
        }
    }

    fun getBackView(): View? {
        return findViewById<FrameLayout>(R.id.top_bar_goback)
    }
}
