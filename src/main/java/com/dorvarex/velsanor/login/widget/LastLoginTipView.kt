/*
 * A frame layout that inflates the last-login layout into itself and exposes its circular avatar
 * image so callers can load a picture into it.
 */
package com.dorvarex.velsanor.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.login.R

/**
 * <p>Last Login Tip View.
 */
class LastLoginTipView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) :
    FrameLayout(ctx, attrs, defStyle) {

    val avatarView: CircleImageView

    init {
        // With a root given, inflate attaches the layout and returns this view, so the lookup
        // searches the inflated children.
        val view = LayoutInflater.from(ctx).inflate(R.layout.login_layout_last_login, this)
        avatarView = view.findViewById(R.id.av_avatar)
    }
}
