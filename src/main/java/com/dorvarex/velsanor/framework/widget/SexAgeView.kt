/*
 * Shows an age string in a TextView from layout_sex_age, with a leading icon and background chosen
 * by a sex code. The icons come from XML attributes, and updateData picks them by fixed index.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.dorvarex.velsanor.framework.R

class SexAgeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in secret, female, male order, skipping any missing attribute; all three must be set,
     * or updateData's fixed indices shift or run past the end.
     */
    var baResArray = arrayListOf<Drawable>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_sex_age,  this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SexAgeView, defStyleAttr, 0)
        typedArray.getDrawable(R.styleable.SexAgeView_secretRes)?.apply {
            baResArray.add(this)
        }
        typedArray.getDrawable(R.styleable.SexAgeView_femaleRes)?.apply {
            baResArray.add(this)
        }
        typedArray.getDrawable(R.styleable.SexAgeView_maleRes)?.apply {
            baResArray.add(this)
        }

        typedArray.recycle()


    }

    fun updateData(sex: Int, ageStr: String) {
        // Code -1 keeps this background with icon 0, 0 picks pink with icon 1, and 1 picks blue
        // with icon 2; any other code shows no icon on this background.
        var bgRes = R.drawable.shape_yellow_rad_8
        val drawable = when(sex) {
            -1 -> {
                baResArray[0]
            }
            0 -> {
                bgRes = R.drawable.shape_pink_rad_10
                baResArray[1]
            }
            1 -> {
                bgRes = R.drawable.shape_blue_rad_8
                baResArray[2]
            }
            else -> {
                null
            }
        }
        findViewById<TextView>(R.id.tv_sex_and_age).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_sex_and_age).setBackgroundResource(bgRes)
        findViewById<TextView>(R.id.tv_sex_and_age).text = ageStr
    }
}
