/*
 * Inflates the level tips layout and fills its text once, during construction, from the intimacy
 * level config read out of app config.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig

class IntimateLevelTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0) :FrameLayout(context, attrs, defStyleAttr){

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_level_tips,this)

        val tv_tips = findViewById<TypeCompatTextView>(R.id.tv_tips)
        // If the config object or its upgrade_tips is missing, the text is set to null and the
        // tips line stays empty. The text is only set here in init, so config read later does not
        // reach this view.
        tv_tips?.text = AppConfigV2.getObject(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG,ImIntimateLevelConfig::class.java)?.upgrade_tips
    }
}
