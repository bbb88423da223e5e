/*
 * Inflates a fixed header layout with two circular avatars, an intimacy value, a heart icon, a
 * level label and a hidden-online-status icon, and fills them through IIMTopIntimacyView calls.
 * Construction inflates first and then registers the value, heart and level views with the shield
 * module and function. Each setter looks its view up by id on every call, and the class keeps no
 * fields, so setters can run in any order after construction.
 */
package com.dorvarex.velsanor.im.ui.chat.intimacyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.R

class IMTopIntimacyDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IIMTopIntimacyView {

    init {
        // Inflating with this as root attaches the layout's views directly under this FrameLayout,
        // which every later findViewById here relies on.
        LayoutInflater.from(context).inflate(R.layout.im_top_intimacy_default_layout, this)
        // Must follow inflate: setupShieldViews finds its views by id, and its safe calls would
        // skip them if it ran earlier.
        setupShieldViews()
    }

    override fun setIntimacyValue(value: String) {
        // Forced visible on every call, whatever visibility the layout starts with.
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.typeface =
            TypefaceUtil.getTypeface(2)
        // The framework string resource is the format pattern and value is its only argument, so
        // the text is that pattern with value substituted.
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.text =
            String.format(
                getStringById(com.dorvarex.velsanor.framework.R.string.chat_intimate_item_value),
                value
            )
    }

    override fun setUsrHideOnlineStatus(show: Boolean) {
        // true makes the icon visible; false uses GONE, so the icon also gives up its layout
        // space.
        if (show) {
            findViewById<ImageView>(R.id.iv_user_hide_online_status).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_user_hide_online_status).visibility = View.GONE
        }
    }

    // Puts the intimacy views under the global intimacy function shield.
    fun setupShieldViews() {
        findViewById<TypeCompatTextView>(R.id.tv_intimacy_value)?.apply {
            this.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            this.setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }
        findViewById<ShieldImageView>(R.id.img_intimacy_heart)?.apply {
            this.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            this.setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }
        findViewById<TypeCompatTextView>(R.id.tv_level)?.apply {
            this.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            this.setViewFunction(ShieldConst.Companion.Global.INTIMACY.function)
        }
    }

    override fun loadSelfAvatar(avatarUrl: String) {
        // Both avatars load through the shared Glide helper; civ_self and civ_target each get
        // their own URL from separate calls.
        GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.civ_self), avatarUrl)
    }

    override fun loadTargetAvatar(avatarUrl: String) {
        GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.civ_target), avatarUrl)
    }

    override fun setLevel(level: Int) {
        // A literal prefix is joined to the number, e.g. 3 becomes "Lv3"; there is no range check,
        // so 0 or negative values show as given.
        findViewById<TypeCompatTextView>(R.id.tv_level).text = "Lv$level"
    }
}
