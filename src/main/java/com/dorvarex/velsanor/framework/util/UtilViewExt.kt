package com.dorvarex.velsanor.framework.util

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

/*
 * View visibility and layout-size helpers. Every helper ignores a null view, and the size helpers
 * do nothing while the view has no layout params yet.
 */

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun setGone(view: View?) {
    view?.visibility = View.GONE
}

fun setVisible(view: View?) {
    view?.visibility = View.VISIBLE
}

fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

/** Sets the layout height in pixels (or MATCH_PARENT / WRAP_CONTENT) and requests a layout. */
fun View?.setViewHeight(height: Int) {
    val lp = this?.layoutParams ?: return
    lp.height = height
    layoutParams = lp
}

fun View?.setHeight(height: Int) = setViewHeight(height)

fun View?.setLayoutHeight(height: Int) = setViewHeight(height)

fun View?.setViewSize(width: Int, height: Int) {
    val lp = this?.layoutParams ?: return
    lp.width = width
    lp.height = height
    layoutParams = lp
}

@JvmName("setViewSizeOf")
fun setViewSize(view: View?, width: Int, height: Int) = view.setViewSize(width, height)

/**
 * Changes only the given margins, in pixels; the others keep their values. Needs margin layout
 * params.
 */
fun View?.updateMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val lp = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { lp.leftMargin = it }
    top?.let { lp.topMargin = it }
    right?.let { lp.rightMargin = it }
    bottom?.let { lp.bottomMargin = it }
    layoutParams = lp
}

fun View?.setTopMargin(top: Int) = updateMargin(top = top)

fun View?.setMarginTop(top: Int) = updateMargin(top = top)

fun View?.setMarginBottom(bottom: Float) = updateMargin(bottom = bottom.toInt())

fun View?.setMarginStart(start: Float) {
    val lp = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.marginStart = start.toInt()
    layoutParams = lp
}

fun View?.setMarginEnd(end: Float) {
    val lp = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.marginEnd = end.toInt()
    layoutParams = lp
}

fun View?.setMinHeightCompat(minHeight: Int) {
    this?.minimumHeight = minHeight
}

/** Clips the view to a rounded rectangle with corner [radius] in pixels. */
fun View?.setRadius(radius: Int) {
    val view = this ?: return
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
        }
    }
    view.clipToOutline = radius > 0
}

fun View?.removeFromParent() {
    (this?.parent as? ViewGroup)?.removeView(this)
}
