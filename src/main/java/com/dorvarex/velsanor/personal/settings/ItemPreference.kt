/*
 * A settings row view that inflates item_preference into itself and shows a title, a subtitle, a
 * left icon and a right icon. XML attributes are applied once at construction through the public
 * setters, so later setter calls overwrite them. Icons come from drawables or from URLs loaded
 * with Glide, and colors come from ints or from leniently parsed strings.
 */
package com.dorvarex.velsanor.personal.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.item_preference.view.*

class ItemPreference : RelativeLayout {

    constructor(context: Context?) : this(context, null)
    // Each shorter constructor forwards to the four-argument one, passing -1 for any missing style
    // attribute or style resource.
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, -1)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_preference, this, true)
        // With a null context this is null, so every lookup below falls back: an empty title and
        // subtitle, no icons, and a subtitle color of -1.
        val a = context?.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.ItemPreference)

        setTitle(a?.getString(com.dorvarex.velsanor.framework.R.styleable.ItemPreference_ip_content) ?: "")
        setSubTitle(a?.getString(com.dorvarex.velsanor.framework.R.styleable.ItemPreference_ip_sub_content) ?: "")
        setIcon(a?.getDrawable(com.dorvarex.velsanor.framework.R.styleable.ItemPreference_ip_icon))
        setRightIcon(a?.getDrawable(com.dorvarex.velsanor.framework.R.styleable.ItemPreference_ip_right_icon))
        // -0x1 is -1, which is opaque white (0xFFFFFFFF); it is used when the attribute is absent.
        setSubTitleColor(a?.getColor(com.dorvarex.velsanor.framework.R.styleable.ItemPreference_ip_sub_content_color, -0x1) ?: -1)
        a?.recycle()
    }

    fun setSubTitle(subTitle: String?) {
        tv_item_sub_content.text = subTitle ?: ""
    }

    fun setTitle(title: String?) {
        tv_item_content.text = title ?: ""
    }

    // Glide loads asynchronously and ties the request to this view's lifecycle, so the image
    // appears some time after this call returns.
    fun setIcon(iconUrl: String?) {
        Glide.with(this).load(iconUrl).into(this.img_item_icon)
    }

    fun setIcon(icon: Drawable?) {
        this.img_item_icon.setImageDrawable(icon)
    }

    fun setRightIcon(icon: Drawable?) {
        this.img_item_right_icon.setImageDrawable(icon)
    }

    fun setRightIcon(url: String?) {
        Glide.with(this).load(url).into(img_item_right_icon)
    }

    fun setSubTitleColor(color: Int) {
        tv_item_sub_content.setTextColor(color)
    }

    fun setSubTitleColor(color: String) {
        tv_item_sub_content.setTextColor(safeParse(color))
    }

    fun setTitleColor(color: Int) {
        tv_item_content.setTextColor(color)
    }

    fun setTitleColor(color: String) {
        tv_item_content.setTextColor(safeParse(color))
    }

    // Null or empty input becomes "", which parseColor rejects, so the result is black. For
    // example, "#FF0000" gives red and "notacolor" gives black.
    fun safeParse(color: String?)= try {
        Color.parseColor(color ?: "")
    } catch (e: Exception) {
        Color.BLACK
    }
}
