/*
 * A hometown row that adds selectCity, which reads the text currently shown in the row's
 * right-hand text view inherited from AboutMeItemView.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.personal.R

class HometownAboutMeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null) : AboutMeItemView(context, attrs) {

    fun selectCity():String {
        return findViewById<FlagCompatTextView>(R.id.item_right_text).text.toString()
    }

}
