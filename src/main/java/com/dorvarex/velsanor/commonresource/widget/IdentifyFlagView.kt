/*
 * Shows a small flag image from an inflated layout; updateData sets whether the flag is visible
 * and picks either the new or the not-new drawable.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R

class IdentifyFlagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_identify_flag, this)
        // Reads four padding dimensions from the IdentifyFlagView styleable, each 0 when the
        // attribute is absent.
        val ty = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.IdentifyFlagView, defStyleAttr, 0)
        val paddingStart = ty.getDimension(com.dorvarex.velsanor.framework.R.styleable.IdentifyFlagView_padding_start, 0f)
        val paddingEnd = ty.getDimension(com.dorvarex.velsanor.framework.R.styleable.IdentifyFlagView_padding_end, 0f)
        val paddingTop = ty.getDimension(com.dorvarex.velsanor.framework.R.styleable.IdentifyFlagView_padding_top, 0f)
        val paddingBottom = ty.getDimension(com.dorvarex.velsanor.framework.R.styleable.IdentifyFlagView_padding_bottom, 0f)
        // The typed array must be recycled once the reads are done and must not be used
        // afterwards.
        ty.recycle()
    }

    fun updateData(visible: Boolean, isNew: Boolean){
        // GONE rather than INVISIBLE, so a hidden flag takes no layout space.
        visibility = if(visible) VISIBLE else GONE
        // The image is set even while the flag is hidden, so it is already correct when the flag
        // is shown later.
        if(isNew){
            findViewById<ImageView>(R.id.iv_identify_flag_internal).setImageResource(R.drawable.ico_identify_new)
        }else{
            findViewById<ImageView>(R.id.iv_identify_flag_internal).setImageResource(R.drawable.ico_identify_new_un)
        }
    }
}
