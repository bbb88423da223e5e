/*
 * Applies layout styling stored in a view's tag: background, padding, height, margins and, for
 * TextViews, maximum width. It does nothing unless the tag holds a ResetViewInfo.
 */
package com.ixnezo.richtextparser.richtext.node

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnezo.richtextparser.R

/**
 * 视图样式应用器
 * 将布局参数、背景、内边距等样式应用到已经转换为View对象或Android布局的视图上
 * 样式来自restinfo布局参数信息
 */
fun View.applyRestInfo() {
    val view = this
    val restInfo = view.getTag(R.id.richtextparser_restinfo)
    // A missing or foreign tag leaves the view unchanged.
    if (restInfo !is RichTextViewNode.ResetViewInfo) {
        return
    }

    restInfo.bkColor?.let {
        view.setBackgroundColor(it.toInt())
    }
    // Runs after the color, so a resource replaces the color when both are set.
    restInfo.bkDrawableRes?.let {
        view.setBackgroundResource(it)
    }

    val paddingLeft = restInfo.leftpadding
    val paddingTop = restInfo.toppadding
    val paddingRight = restInfo.rightpadding
    val paddingBottom = restInfo.bottompadding

    // Sides left null keep the view's current padding.
    if (paddingLeft != null || paddingTop != null || paddingRight != null || paddingBottom != null) {
        view.setPadding(
            paddingLeft ?: view.paddingLeft,
            paddingTop ?: view.paddingTop,
            paddingRight ?: view.paddingRight,
            paddingBottom ?: view.paddingBottom
        )
    }

    // Views not yet attached to a parent may have no layoutParams, in which case height and
    // margins are skipped.
    view.layoutParams?.let { params ->
        params.height = restInfo.height

        if (params is ViewGroup.MarginLayoutParams) {
            restInfo.leftmargin?.let { params.leftMargin = it.toInt() }
            restInfo.topmargin?.let { params.topMargin = it.toInt() }
            restInfo.rightmargin?.let { params.rightMargin = it.toInt() }
            restInfo.bottommargin?.let { params.bottomMargin = it.toInt() }
        }
        // Reassigning triggers a new layout pass; changing the fields alone would not.
        view.layoutParams = params
    }

    if (view is TextView) {
        view.maxWidth = restInfo.maxWidth
    }
}
