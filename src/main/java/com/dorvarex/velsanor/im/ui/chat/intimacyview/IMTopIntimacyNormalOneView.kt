/*
 * Header intimacy widget that shows only a value and a love icon inside a container, keeping the
 * container hidden until the first value is set. Construction inflates the layout, hides the
 * container, picks backgrounds from the style returned by FlavorDiffConfigUtils, and last
 * registers the views with the shield. Only setIntimacyValue is overridden, so avatar, level and
 * online-status calls fall through to the interface's empty defaults and have no effect here.
 */
package com.dorvarex.velsanor.im.ui.chat.intimacyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils

class IMTopIntimacyNormalOneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IIMTopIntimacyView {

    init {
        LayoutInflater.from(context).inflate(R.layout.im_top_intimacy_normal_1_layout, this)
        // Starts hidden so an empty container does not show; setIntimacyValue is the only place
        // that shows it again.
        findViewById<LinearLayout>(R.id.ll_intimacy).setGone()

        // The style is read only here, at construction; a value other than STYLE_1, STYLE_2 or
        // STYLE_3 leaves the layout's own backgrounds in place.
        val style = FlavorDiffConfigUtils.getTopIntimacyStyle()
        if (style == FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_1.style) {
            findViewById<LinearLayout>(R.id.ll_intimacy).setBackgroundResource(R.drawable.im_intimacy_normal_style_1_shape)
            findViewById<ShieldImageView>(R.id.iv_intimacy_love).setBackgroundResource(R.drawable.im_intimacy_normal_love_1)
        } else if (style == FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_2.style) {
            findViewById<LinearLayout>(R.id.ll_intimacy).setBackgroundResource(R.drawable.im_intimacy_normal_style_2_shape)
            // STYLE_2 hides the love icon entirely instead of giving it a background.
            findViewById<ShieldImageView>(R.id.iv_intimacy_love).setGone()
        } else if (style == FlavorDiffConfigUtils.IMTopIntimacyStyle.STYLE_3.style) {
            findViewById<LinearLayout>(R.id.ll_intimacy).setBackgroundResource(R.drawable.im_intimacy_normal_style_3_shape)
            findViewById<ShieldImageView>(R.id.iv_intimacy_love).setBackgroundResource(R.drawable.im_intimacy_normal_love_3)
        }

        // Runs after the style branch; findViewById still finds the love icon when STYLE_2 has set
        // it GONE, so it is registered either way.
        setupShieldViews()
    }

    override fun setIntimacyValue(value: String) {
        // Needed because the constructor hid the container; without it the value text below would
        // stay hidden even when set visible.
        findViewById<LinearLayout>(R.id.ll_intimacy).setVisible()
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.typeface =
            TypefaceUtil.getTypeface(2)
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.text =
            String.format(
                getStringById(com.dorvarex.velsanor.framework.R.string.chat_intimate_item_value),
                value
            )
    }

    // Puts the intimacy views under the global intimacy function shield.
    fun setupShieldViews() {
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.apply {
            this.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            this.setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }
        // Only the value and love icon are registered here, since this layout is not given a level
        // view to register.
        findViewById<ShieldImageView>(R.id.iv_intimacy_love)?.apply {
            this.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            this.setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }
    }

}
