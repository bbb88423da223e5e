/*
 * Header intimacy widget with two avatars and a value, built from one inflated layout with no
 * style switch and no shield registration. Level and online-status calls keep the interface's
 * empty defaults.
 */
package com.dorvarex.velsanor.im.ui.chat.intimacyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.R

class IMTopIntimacyNormalThreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IIMTopIntimacyView {

    init {
        // Nothing is hidden or restyled after inflating, so the layout's starting state shows
        // until setters run.
        LayoutInflater.from(context).inflate(R.layout.im_top_intimacy_normal_3_layout, this)
    }

    override fun setIntimacyValue(value: String) {
        // Formats the same way as the other intimacy views: the framework string pattern gets
        // value as its argument, drawn with TypefaceUtil.getTypeface(2).
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.typeface =
            TypefaceUtil.getTypeface(2)
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.text =
            String.format(
                getStringById(com.dorvarex.velsanor.framework.R.string.chat_intimate_item_value),
                value
            )
    }

    override fun loadSelfAvatar(avatarUrl: String) {
        GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.civ_self), avatarUrl)
    }

    override fun loadTargetAvatar(avatarUrl: String) {
        GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.civ_target), avatarUrl)
    }

}
