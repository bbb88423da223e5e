/*
 * Inflates the setting item layout into this row and fills its label and icon from the
 * setting_label and setting_src XML attributes; setImageResource and setText change them later and
 * return the view so calls can be chained.
 */
package com.dorvarex.velsanor.framework.widget.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dorvarex.velsanor.framework.R

class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.framework_setting_item, this,true)

        val typedAtrrs = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyleAttr, 0)
        // A missing label attribute yields an empty string.
        findViewById<TextView>(R.id.iv_setting_label)?.text = typedAtrrs.getText(R.styleable.SettingItemView_setting_label) ?: ""

        // With no setting_src, the layout's own image is left in place.
        typedAtrrs.getDrawable(R.styleable.SettingItemView_setting_src)?.let {
            findViewById<ImageView>(R.id.iv_setting_item)?.setImageDrawable(it)
        }

        // Recycled only after both attributes have been read.
        typedAtrrs.recycle()
    }

    fun setImageResource(@DrawableRes resId: Int) : SettingItemView {
        findViewById<ImageView>(R.id.iv_setting_item)?.setImageResource(resId)

        return this
    }

    fun setText(text: CharSequence) : SettingItemView {
         findViewById<TextView>(R.id.iv_setting_label)?.setText(text)
        return this
    }
}
