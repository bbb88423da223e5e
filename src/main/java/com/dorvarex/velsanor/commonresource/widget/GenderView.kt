/*
 * Shows a gender badge: the value 1 gets the male icon and background, and any other value gets
 * the female ones. The value comes from the gender XML attribute at construction, or from a later
 * call to setGender.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet

import com.dorvarex.velsanor.commonresource.R

/**
 * 自定义性别View，内含根据性别变换背景功能
 */
class GenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TypeCompatTextView(context, attrs) {

    init {
        val ta = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.GenderView, 0, 0)
        // A missing attribute reads as 0, so the female look is the default.
        setGender(ta.getInt(com.dorvarex.velsanor.framework.R.styleable.GenderView_gender, 0))
        switchTypeface(2)
        ta.recycle()
    }

    fun setGender(gender: Int) {
        if (gender == 1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            setBackgroundResource(R.drawable.bg_sex_male)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            setBackgroundResource(R.drawable.bg_sex_female)
        }
    }
}
