package com.dorvarex.velsanor.framework.util

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

/**
 * Size, margin and corner helpers for item and container views.
 *
 * Sizes and margins are pixels (Float values are truncated). Every helper ignores a null view, and
 * the size and margin helpers do nothing while the view has no layout params (margins also need
 * margin layout params).
 */
object RecyclerUtils {

    @JvmStatic
    fun setViewHeight(view: View?, height: Int) {
        val lp = view?.layoutParams ?: return
        lp.height = height
        view.layoutParams = lp
    }

    @JvmStatic
    fun setViewHeight(view: View?, height: Float) = setViewHeight(view, height.toInt())

    @JvmStatic
    fun setHeight(view: View?, height: Int) = setViewHeight(view, height)

    @JvmStatic
    fun setHeight(view: View?, height: Float) = setViewHeight(view, height.toInt())

    @JvmStatic
    fun setRecyclerHeight(view: View?, height: Int) = setViewHeight(view, height)

    /** Sets the height, e.g. one computed from the width and an aspect ratio. */
    @JvmStatic
    fun setAspectHeight(view: View?, height: Float) = setViewHeight(view, height.toInt())

    @JvmStatic
    fun setAspectHeight(view: View?, height: Int) = setViewHeight(view, height)

    @JvmStatic
    fun setViewWidth(view: View?, width: Int) {
        val lp = view?.layoutParams ?: return
        lp.width = width
        view.layoutParams = lp
    }

    @JvmStatic
    fun setViewWidth(view: View?, width: Float) = setViewWidth(view, width.toInt())

    @JvmStatic
    fun setMaleBarWidth(view: View?, width: Float) = setViewWidth(view, width.toInt())

    @JvmStatic
    fun setFemaleBarWidth(view: View?, width: Float) = setViewWidth(view, width.toInt())

    @JvmStatic
    fun setViewSize(view: View?, width: Int, height: Int) {
        val lp = view?.layoutParams ?: return
        lp.width = width
        lp.height = height
        view.layoutParams = lp
    }

    @JvmStatic
    fun setViewSize(view: View?, width: Float, height: Float) = setViewSize(view, width.toInt(), height.toInt())

    @JvmStatic
    fun setViewSize(view: View?, width: Int, height: Float) = setViewSize(view, width, height.toInt())

    @JvmStatic
    fun setViewSize(view: View?, width: Float, height: Int) = setViewSize(view, width.toInt(), height)

    @JvmStatic
    fun setViewSizeF(view: View?, width: Float, height: Float) = setViewSize(view, width.toInt(), height.toInt())

    @JvmStatic
    fun setSize(view: View?, width: Int, height: Int) = setViewSize(view, width, height)

    @JvmStatic
    fun setSize(view: View?, width: Float, height: Float) = setViewSize(view, width.toInt(), height.toInt())

    @JvmStatic
    fun setItemSize(view: View?, width: Int, height: Int) = setViewSize(view, width, height)

    /** Makes an SVGA view square with side [size]. */
    @JvmStatic
    fun setSvgaSize(view: View?, size: Int) = setViewSize(view, size, size)

    @JvmStatic
    fun setAlpha(view: View?, alpha: Float) {
        view?.alpha = alpha
    }

    @JvmStatic
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(left, top, right, bottom)
        view.layoutParams = lp
    }

    @JvmStatic
    fun setItemMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) =
        setMargins(view, left, top, right, bottom)

    @JvmStatic
    /** Keeps [spacing] pixels of space above and below the view (as its vertical padding). */
    fun setSpacing(view: View?, spacing: Int) {
        view ?: return
        view.setPadding(view.paddingLeft, spacing, view.paddingRight, spacing)
    }

    fun setTopMargin(view: View?, top: Int) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = top
        view.layoutParams = lp
    }

    @JvmStatic
    fun setViewMarginTop(view: View?, top: Int) = setTopMargin(view, top)

    @JvmStatic
    fun setMarginTop(view: View?, top: Float) = setTopMargin(view, top.toInt())

    @JvmStatic
    fun setMarginTop(view: View?, top: Int) = setTopMargin(view, top)

    @JvmStatic
    fun setLeftMargin(view: View?, left: Int) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.leftMargin = left
        view.layoutParams = lp
    }

    /** Space after a wrapped item: end and bottom margin of [spacing]. */
    @JvmStatic
    fun setItemSpacing(view: View?, spacing: Int) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.marginEnd = spacing
        lp.bottomMargin = spacing
        view.layoutParams = lp
    }

    /** Places the view [spacing] below the top of its parent. */
    @JvmStatic
    fun applySpacing(view: View?, spacing: Int) = setTopMargin(view, spacing)

    /**
     * Pushes the content below a status bar of [offset] px drawn over the view: the offset becomes
     * the top padding.
     */
    @JvmStatic
    fun setTopOffset(view: View?, offset: Int) {
        view?.setPadding(view.paddingLeft, offset, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun applyTopOffset(view: View?, offset: Int) = setTopOffset(view, offset)

    /** A toolbar under a status bar of [statusBarHeight] px: it grows by that much and pads its top. */
    @JvmStatic
    fun setToolbarHeight(view: View?, statusBarHeight: Int) {
        view ?: return
        setHeightOffset(view, statusBarHeight)
        setTopOffset(view, statusBarHeight)
    }

    /** Adds [offset] px to a fixed height; a MATCH_PARENT or WRAP_CONTENT height is left alone. */
    @JvmStatic
    fun setHeightOffset(view: View?, offset: Int) {
        val lp = view?.layoutParams ?: return
        if (lp.height >= 0) {
            lp.height += offset
            view.layoutParams = lp
        }
    }

    /** Rounds all four corners. */
    @JvmStatic
    fun setRadius(view: View?, radius: Int) = clipCorners(view, radius, 0, 0, 0, 0)

    /** Rounds only the top corners: the outline reaches [radius] below the bottom edge. */
    @JvmStatic
    fun setTopRadius(view: View?, radius: Int) = clipCorners(view, radius, 0, 0, 0, radius)

    @JvmStatic
    fun setBottomRadius(view: View?, radius: Int) = clipCorners(view, radius, 0, radius, 0, 0)

    @JvmStatic
    fun setLeftRadius(view: View?, radius: Int) = clipCorners(view, radius, 0, 0, radius, 0)

    private fun clipCorners(view: View?, radius: Int, extendLeft: Int, extendTop: Int, extendRight: Int, extendBottom: Int) {
        view ?: return
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(
                    -extendLeft, -extendTop, v.width + extendRight, v.height + extendBottom,
                    radius.toFloat()
                )
            }
        }
        view.clipToOutline = radius > 0
    }
}
