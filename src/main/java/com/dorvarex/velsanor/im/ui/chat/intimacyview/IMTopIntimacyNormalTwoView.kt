/*
 * Header intimacy widget with two avatars and a value, where the value's background and position
 * depend on the style returned by FlavorDiffConfigUtils. Construction inflates the layout, applies
 * the STYLE_4 or STYLE_5 changes to the value view, then registers that view with the shield.
 * After that, setters fill the value and avatars by looking views up by id, and level and
 * online-status calls keep the interface's empty defaults.
 */
package com.dorvarex.velsanor.im.ui.chat.intimacyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils

class IMTopIntimacyNormalTwoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IIMTopIntimacyView {

    init {
        LayoutInflater.from(context).inflate(R.layout.im_top_intimacy_normal_2_layout, this)

        // Read once at construction; any style other than STYLE_4 or STYLE_5 keeps the layout's
        // default background and margins.
        val style = FlavorDiffConfigUtils.getTopIntimacyStyle()
        if (style == FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_4.style) {
            findViewById<TypeCompatTextView>(R.id.tv_intimacy_value).setBackgroundResource(R.drawable.im_intimacy_normal_style_4_shape)
        } else if (style == FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_5.style) {
            findViewById<TypeCompatTextView>(R.id.tv_intimacy_value).setBackgroundResource(R.drawable.im_intimacy_normal_style_5_shape)
            (findViewById<TypeCompatTextView>(R.id.tv_intimacy_value).layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = ScreenUtils.dpToPx(31)
                // Reassigning layoutParams makes the new margin take effect, because changing the
                // field alone does not request a new layout.
                findViewById<TypeCompatTextView>(R.id.tv_intimacy_value).layoutParams = this
            }
        }

        // Runs after inflation so the value view exists for the safe-call lookup in
        // setupShieldViews.
        setupShieldViews()
    }

    override fun setIntimacyValue(value: String) {
        // Forced visible on every call, whatever visibility the layout starts with.
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.typeface =
            TypefaceUtil.getTypeface(2)
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.text =
            String.format(
                getStringById(com.dorvarex.velsanor.framework.R.string.chat_intimate_item_value),
                value
            )
    }

    // Puts the intimacy value under the global intimacy function shield.
    fun setupShieldViews() {
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.apply {
            this.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            this.setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }
    }

    /**
     * Each avatar is filled by its own call through the shared Glide helper, so either URL can
     * change without reloading the other.
     */
    override fun loadSelfAvatar(avatarUrl: String) {
        GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.civ_self), avatarUrl)
    }

    override fun loadTargetAvatar(avatarUrl: String) {
        GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.civ_target), avatarUrl)
    }

}
